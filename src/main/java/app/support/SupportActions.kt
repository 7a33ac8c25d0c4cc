/*
 * Declares the support operations callers trigger per account; none returns a value, and the
 * interface also extends JobCanceller.
 */
package app.support

import app.jobs.JobCanceller

interface SupportActions : JobCanceller {
    fun loadTickets(accountId: String)
    fun requestSupportMessaging(accountId: String, subscriptionId: String, productId: String, contactNumber: String, buttonText: String, isSecondaryCorner: Boolean)
    fun commentTicket(accountId: String, ticketId: String, message: String, callMe: Boolean)
    fun updateTicket(accountId: String, ticketId: String, contactNumber: String)
}
