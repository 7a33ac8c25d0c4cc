/*
 * Holds one support ticket as read from or written to JSON; every field is non-null, so each must
 * be present.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class NetworkTicket(
    val id: String,
    val key: String,
    val status: NetworkTicketStatus,
    val ticketType: NetworkTicketType,
    val createdDate: Date,
    val contactNumber: String,
)
