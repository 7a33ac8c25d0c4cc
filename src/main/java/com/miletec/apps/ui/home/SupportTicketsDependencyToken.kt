package com.miletec.apps.ui.home

import dispatch.Dispatcher
import org.kodein.type.TypeReference

/**
 * Captures Dispatcher. The lookup sees only the type, so this matches every other Dispatcher
 * token.
 */
class SupportTicketsDependencyToken : TypeReference<Dispatcher>()
