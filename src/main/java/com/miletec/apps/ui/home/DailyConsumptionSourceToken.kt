package com.miletec.apps.ui.home

import dispatch.Dispatcher
import org.kodein.type.TypeReference

/**
 * Captures Dispatcher; the home line factory uses it for its first argument.
 */
internal class DailyConsumptionSourceToken : TypeReference<Dispatcher>()
