/*
 * Runs each support request in a coroutine launched on supervisorScope, so every method returns at
 * once and reports its outcome later through the dispatcher instead of a return value. Each call
 * sends a SupportApi request, checks the result and dispatches one action that echoes back the IDs
 * it was given. An unsuccessful response is turned into an HttpException so that it shares one
 * catch block with network and parsing failures, where ExceptionMapper converts it to the error.
 * No state is kept between calls, so concurrent calls for the same ticket each dispatch their own
 * action, in whatever order they finish.
 */
package app.support

import com.miletec.apps.domain.support.SupportMessagingRequestSentAction
import com.miletec.apps.domain.support.TicketCommentedAction
import com.miletec.apps.domain.support.TicketUpdatedAction
import com.miletec.apps.domain.support.TicketsLoadedAction
import com.miletec.apps.network.support.NetworkComment
import com.miletec.apps.network.support.NetworkContactNumber
import com.miletec.apps.network.support.SupportApi
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import mini.Resource
import retrofit2.HttpException

/**
 * Every method dispatches one action per call that is not cancelled: with Resource.h() on success, or with
 * Resource.b() carrying the mapped error on failure.
 */
class SupportActionsImpl(
        private val dispatcher: Dispatcher,
        private val supportApi: SupportApi,
        private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(), SupportActions {

    override fun updateTicket(
            accountId: String,
            ticketId: String,
            contactNumber: String
    ) {
        // launch returns immediately; callers must not expect the action to have been dispatched
        // when updateTicket returns.
        supervisorScope.launch {
            try {
                val response = supportApi.updateTicket(
                        accountId,
                        ticketId,
                        NetworkContactNumber(contactNumber)
                )
                // isSuccessful is the Retrofit check for a status code from 200 to 299, so a 204
                // with an empty body still counts as success.
                if (response.isSuccessful) {
                    dispatcher.dispatch(TicketUpdatedAction(
                            accountId,
                            ticketId,
                            Resource.h()
                    ))
                } else {
                    // Throwing sends a non-2xx response into the catch below, so HTTP errors take
                    // the same mapping path as transport failures; for example, a 404 becomes
                    // HttpException, then the mapped error, then Resource.b(error).
                    throw HttpException(response)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown; every other caught exception, HTTP or otherwise, is
                // turned into the error passed to Resource.b().
                if (e is CancellationException) throw e
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(TicketUpdatedAction(
                        accountId,
                        ticketId,
                        Resource.b(error)
                ))
            }
        }
    }

    override fun commentTicket(
            accountId: String,
            ticketId: String,
            message: String,
            callMe: Boolean
    ) {
        supervisorScope.launch {
            try {
                // The request body wraps both the message and the callMe flag in one
                // NetworkComment.
                val response = supportApi.commentTicket(
                        accountId,
                        ticketId,
                        NetworkComment(message, callMe)
                )
                if (response.isSuccessful) {
                    dispatcher.dispatch(TicketCommentedAction(
                            accountId,
                            ticketId,
                            Resource.h()
                    ))
                } else {
                    throw HttpException(response)
                }
            } catch (e: Exception) {
                // Catching Exception would otherwise swallow coroutine cancellation and dispatch a
                // failure for work the caller abandoned; rethrowing lets the coroutine end as
                // cancelled without dispatching anything.
                if (e is CancellationException) throw e
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(TicketCommentedAction(
                        accountId,
                        ticketId,
                        Resource.b(error)
                ))
            }
        }
    }

    override fun loadTickets(accountId: String) {
        supervisorScope.launch {
            try {
                // Unlike the other methods this has no isSuccessful check: it reads the tickets
                // straight from the result, so any failure of getTickets reaches the catch only as
                // a thrown exception.
                val tickets = supportApi.getTickets(accountId).tickets
                dispatcher.dispatch(TicketsLoadedAction(
                        accountId,
                        tickets,
                        Resource.h()
                ))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val error = serverErrorManager.map(e)
                // A failure carries null tickets, matching the nullable ticket list in
                // SupportState, so there is no empty list that could be confused with an account
                // that has no tickets.
                dispatcher.dispatch(TicketsLoadedAction(
                        accountId,
                        null,
                        Resource.b(error)
                ))
            }
        }
    }

    override fun requestSupportMessaging(
            accountId: String,
            subscriptionId: String,
            productId: String,
            contactNumber: String,
            buttonText: String,
            isSecondaryCorner: Boolean
    ) {
        supervisorScope.launch {
            try {
                // Only the account, subscription and product IDs go to the API.
                val response = supportApi.requestSupportMessaging(
                        accountId,
                        subscriptionId,
                        productId
                )
                if (response.isSuccessful) {
                    // buttonText is not sent to the API; it is copied into the action on both
                    // outcomes so that whoever handles the action gets it back.
                    dispatcher.dispatch(SupportMessagingRequestSentAction(
                            accountId,
                            subscriptionId,
                            productId,
                            buttonText,
                            Resource.h()
                    ))
                } else {
                    throw HttpException(response)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(SupportMessagingRequestSentAction(
                        accountId,
                        subscriptionId,
                        productId,
                        buttonText,
                        Resource.b(error)
                ))
            }
        }
    }
}
