/*
 * Lets callers rebuild launcher shortcuts for a user type, or clear them.
 */
package app.shortcuts

import app.jobs.JobCanceller
import com.miletec.apps.network.user.UserAccounts.UserType

interface ShortcutsView : JobCanceller {
    fun onUserTypeChanged(userType: UserType)

    fun removeShortcuts()
}
