package app.authn

import analytics.LoginTrackingMethod
import analytics.LogoutReason
import app.jobs.JobCanceller
import com.miletec.apps.network.auth.TokenHolder

/**
 * A service for authentication.
 */
interface AuthNService : JobCanceller {

    val tokenHolder: TokenHolder?

    /**
     * Completes a login using only the given access token.
     */
    fun loginWithAccessToken(accessToken: String)

    /**
     * Returns nothing, so callers learn whether login succeeded only through side effects such as
     * dispatched actions.
     */
    fun loginUser(username: String, password: String, method: LoginTrackingMethod)
    fun saveTokenHolder(tokenHolder: TokenHolder)
    fun logoutUser(refreshToken: String, logoutAll: Boolean, cause: LogoutReason)

    fun clearStoredSession()
}
