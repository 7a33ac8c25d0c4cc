package com.miletec.apps.ui.home

import dispatch.Dispatcher
import org.kodein.type.TypeReference

/**
 * Captures Dispatcher for the latest invoice factory's second argument.
 */
internal class LatestInvoiceSourceToken : TypeReference<Dispatcher>()
