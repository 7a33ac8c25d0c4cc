/*
 * Keeps the state of support tickets and support messaging requests in SupportState and hands the
 * actual work to the SupportActions controller. Each request handler first checks that the
 * matching task is not already loading. It then marks that task as loading with setState and calls
 * the controller. The result handlers later overwrite the task with the one carried by their
 * action. Comment and update tasks are kept in maps keyed by ticket id, so different tickets can
 * each have their own task while a repeat for a busy ticket is dropped.
 */
package com.miletec.apps.domain.support

import app.dispatch.BaseStore
import mini.Resource
import session.Account
import session.WipeUserAction
import app.support.SupportActions
import app.support.SupportState
import app.util.plusIfNotNull

class SupportStore(
    private val controller: SupportActions
) : BaseStore<SupportState>() {

    fun onCommentTicket(action: CommentTicketAction) {
        // A ticket with no map entry yet gives null, and null != true passes the check, so the
        // first comment on any ticket is always accepted.
        action
            .takeIf { getState().commentTicketTaskMap[it.ticketId]?.isLoading != true }
            ?.let {
                // Loading is recorded before the controller call, so a repeat action arriving
                // during the call fails the check above and is ignored.
                setState(
                    getState().copy(
                        commentTicketTaskMap = getState().commentTicketTaskMap
                            .plusIfNotNull(action.ticketId, Resource.loading())
                    )
                )

                controller.commentTicket(
                    action.accountId,
                    action.ticketId,
                    action.message,
                    action.resolved
                )
            }
    }

    /**
     * Only one ticket load can run at a time, because ticketsTask is a single value and is not
     * keyed per ticket.
     */
    fun onLoadTickets(action: LoadTicketsAction) {
        action
            .takeIf { !getState().ticketsTask.isLoading }
            ?.let {
                setState(
                    getState().copy(
                        ticketsTask = Resource.loading()
                    )
                )

                controller.loadTickets(action.accountId)
            }
    }

    /**
     * Any Account action clears all tickets and tasks back to initialState() and cancels the
     * controller's jobs, exactly as a wipe does.
     */
    fun onAccount(action: Account) {
        setState(initialState())
        controller.cancelJobs()
    }

    fun onWipeUser(action: WipeUserAction) {
        setState(initialState())
        controller.cancelJobs()
    }

    fun onSendSupportMessagingRequest(action: SendSupportMessagingRequestAction) {
        action
            .takeIf { !getState().sendSupportMessagingRequestTask.isLoading }
            ?.apply {
                setState(
                    getState().copy(
                        sendSupportMessagingRequestTask = Resource.loading()
                    )
                )
                controller.requestSupportMessaging(
                    accountId,
                    subscriptionId,
                    productId,
                    contactNumber,
                    buttonText,
                    policyAccepted
                )
            }
    }

    fun onUpdateTicket(action: UpdateTicketAction) {
        action
            .takeIf { getState().updateTicketTaskMap[it.ticketId]?.isLoading != true }
            ?.let {
                setState(
                    getState().copy(
                        updateTicketTaskMap = getState().updateTicketTaskMap
                            .plusIfNotNull(action.ticketId, Resource.loading())
                    )
                )

                controller.updateTicket(
                    action.accountId,
                    action.ticketId,
                    action.contactNumber
                )
            }
    }

    fun onSupportMessagingRequestSent(action: SupportMessagingRequestSentAction) {
        setState(
            getState().copy(
                sendSupportMessagingRequestTask = action.task
            )
        )
    }

    /**
     * Overwrites this ticket's loading entry with the result task; accountId is not compared with
     * anything.
     */
    fun onTicketCommented(action: TicketCommentedAction) {
        setState(
            getState().copy(
                commentTicketTaskMap = getState().commentTicketTaskMap
                    .plusIfNotNull(action.ticketId, action.task)
            )
        )
    }

    fun onTicketUpdated(action: TicketUpdatedAction) {
        setState(
            getState().copy(
                updateTicketTaskMap = getState().updateTicketTaskMap
                    .plusIfNotNull(action.ticketId, action.task)
            )
        )
    }

    /**
     * Replaces the tickets with the action's list even when that list is null.
     */
    fun onTicketsLoaded(action: TicketsLoadedAction) {
        setState(
            getState().copy(
                tickets = action.tickets,
                ticketsTask = action.task
            )
        )
    }
}
