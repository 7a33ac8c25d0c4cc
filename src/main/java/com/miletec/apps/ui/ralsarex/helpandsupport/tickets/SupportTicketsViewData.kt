/*
 * Maps SupportState to the tickets-list Resource by checking ticketsTask loading, then failure,
 * then success, so the first matching state wins.
 */
package com.miletec.apps.ui.ralsarex.helpandsupport.tickets

import mini.Resource
import app.support.SupportState
import app.support.Ticket

/**
 * View state for support tickets list screen
 */
data class SupportTicketsViewData(
    val tickets: List<Ticket>
) {
    companion object {
        fun mapToViewState(supportState: SupportState): Resource<SupportTicketsViewData> {
            return when {
                supportState.ticketsTask.isLoading -> Resource.f()
                supportState.ticketsTask.isFailure -> Resource.b(
                    supportState.ticketsTask.exceptionOrNull()
                )
                supportState.ticketsTask.isSuccess -> Resource.g(
                    SupportTicketsViewData(
                        tickets = supportState.tickets?.map { Ticket.fromNetwork(it) } ?: emptyList()
                    )
                )
                else -> Resource.a()
            }
        }
    }
}
