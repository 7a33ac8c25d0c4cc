/*
 * Result action holding a ticket load's task and its list of tickets, which may be null.
 */
package com.miletec.apps.domain.support

import com.miletec.apps.network.support.NetworkTicket
import mini.Action
import mini.Resource
import mini.Task

@Action
data class TicketsLoadedAction(
    val accountId: String,
    val tickets: List<NetworkTicket>?,
    val task: Task
)
