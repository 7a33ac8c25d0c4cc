/*
 * Callbacks for a login result and for an added account, with job cancelling inherited from
 * JobCanceller.
 */
package app.consumption

import app.jobs.JobCanceller
import com.miletec.apps.network.user.UserAccounts

interface ConsumptionListener : JobCanceller {
    fun onLoginResult(id: String, token: String)
    fun onAccountAdded(type: UserAccounts.UserType, login: String, operatorName: String, name: String)
}
