/*
 * Action carrying an account's comment on a support ticket, plus a flag marking the ticket
 * resolved.
 */
package com.miletec.apps.domain.support

import mini.Action

@Action
data class CommentTicketAction(
    val accountId: String,
    val ticketId: String,
    val message: String,
    val resolved: Boolean
)
