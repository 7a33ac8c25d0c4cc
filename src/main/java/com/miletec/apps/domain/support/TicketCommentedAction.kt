/*
 * Result action holding the task outcome of commenting on one ticket.
 */
package com.miletec.apps.domain.support

import mini.Action
import mini.Resource
import mini.Task

@Action
data class TicketCommentedAction(
    val accountId: String,
    val ticketId: String,
    val task: Task
)
