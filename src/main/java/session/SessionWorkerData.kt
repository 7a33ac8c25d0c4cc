/*
 * Result of session loading: whether a refresh token exists, plus accounts.
 */
package session

import com.miletec.apps.network.user.UserAccounts

data class SessionWorkerData(val hasSession: Boolean, val accounts: List<UserAccounts.Account>)
