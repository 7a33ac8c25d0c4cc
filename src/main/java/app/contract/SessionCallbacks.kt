/*
 * Declares a callback contract, extending JobCanceller, with no behaviour of its own. Implementers
 * handle dismissing, settings, resets, user details, adding, updating, removing and selecting
 * entries keyed by app user id, and messages.
 */
package app.contract

import app.jobs.JobCanceller
import com.miletec.apps.network.user.UserDetails
import iban.SpanishIban

interface SessionCallbacks : JobCanceller {
    fun dismiss()

    fun saveSetting(name: String, value: String)

    fun reset()

    fun updateUserDetails(
        appUserId: List<String>,
        iban: SpanishIban,
        userDetails: UserDetails,
        authToken: String
    )

    fun addItem(appUId: String, number: String)

    fun updateItem(removedAppUId: String, remainingPhone: String)

    fun removeItem(removeEntry: String)

    fun removeEntry(appUId: String)

    fun showMessage(text: String)

    fun sendNotice(message: String, title: String)

    fun selectItem(appUId: String)

    /**
     * The result is nullable, so callers must handle having no selected id.
     */
    fun getSelectedId(): String?

}
