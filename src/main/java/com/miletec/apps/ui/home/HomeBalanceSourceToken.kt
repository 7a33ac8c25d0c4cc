package com.miletec.apps.ui.home

import dispatch.Dispatcher
import org.kodein.type.TypeReference

/**
 * Captures Dispatcher for the balance header factory's third argument.
 */
internal class HomeBalanceSourceToken : TypeReference<Dispatcher>()
