/*
 * Request action that asks to change one ticket's contact number for an account.
 */
package com.miletec.apps.domain.support

import mini.Action

@Action
data class UpdateTicketAction(
    val accountId: String,
    val ticketId: String,
    val contactNumber: String
)
