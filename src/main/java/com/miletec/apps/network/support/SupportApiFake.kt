/*
 * Stands in for the support network API by returning fixed, in-memory answers instead of making
 * requests. getTickets builds the same four tickets on every call, with each createdDate derived
 * from a fresh Date(), so the dates move with the clock. The other three methods ignore their
 * arguments and return an empty successful Response. Each body runs inside runInterruptible, so
 * the caller still sees a suspending call.
 */
package com.miletec.apps.network.support

import java.util.Date
import kotlinx.coroutines.runInterruptible
import retrofit2.Response
import app.util.subtractDays

class SupportApiFake : SupportApi {
    override suspend fun getTickets(token: String): NetworkTicketCollection {
        return runInterruptible {
            // The list has one ticket for each of four statuses, split between FTTH and XDSL, and
            // all share one contact number.
            NetworkTicketCollection(
                tickets = listOf(
                    NetworkTicket(
                        id = "1234",
                        key = "MAS-1234",
                        status = NetworkTicketStatus.CREATED,
                        ticketType = NetworkTicketType.FTTH,
                        createdDate = Date().subtractDays(3),
                        contactNumber = "612345678"
                    ),
                    NetworkTicket(
                        id = "12345",
                        key = "MAS-12345",
                        status = NetworkTicketStatus.SCALED_TO_PROVIDER,
                        ticketType = NetworkTicketType.FTTH,
                        createdDate = Date().subtractDays(5),
                        contactNumber = "612345678"
                    ),
                    NetworkTicket(
                        id = "123456",
                        key = "MAS-123456",
                        status = NetworkTicketStatus.FSM_SCALED,
                        ticketType = NetworkTicketType.XDSL,
                        createdDate = Date().subtractDays(7),
                        contactNumber = "612345678"
                    ),
                    NetworkTicket(
                        id = "1234567",
                        key = "MAS-1234567",
                        status = NetworkTicketStatus.CLOSE,
                        ticketType = NetworkTicketType.XDSL,
                        createdDate = Date().subtractDays(10),
                        contactNumber = "612345678"
                    )
                ),
            )
        }
    }

    override suspend fun requestSupportMessaging(
        token: String,
        ticketId: String,
        message: String
    ): Response<Unit> {
        // Token, ticket id and message are not read, and no error response is ever produced, so
        // caller failure paths are never reached here.
        return runInterruptible { Response.success(Unit) }
    }

    override suspend fun commentTicket(
        token: String,
        ticketId: String,
        comment: NetworkComment
    ): Response<Unit> {
        // The comment argument is dropped, and the method reports success unconditionally.
        return runInterruptible { Response.success(Unit) }
    }

    override suspend fun updateTicket(
        token: String,
        ticketId: String,
        number: NetworkContactNumber
    ): Response<Unit> {
        // The new contact number is not stored, so a later getTickets still returns the original
        // number.
        return runInterruptible { Response.success(Unit) }
    }
}
