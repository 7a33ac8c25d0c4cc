package app.authn

import com.miletec.apps.network.auth.TokenHolder
import mini.Resource
import mini.Task

data class AuthNState constructor(
    val tokenHolder: TokenHolder? = null,
    val loginTask: Task = Resource.d(),
    val refreshTask: Task = Resource.d(),
    val logoutTask: Task = Resource.d(),
    val enableRefreshTokenOnWebviewStart: Boolean = true
) {
    /**
     * False when there is no holder or its refresh token is null; an empty token still counts.
     */
    val hasRefreshToken: Boolean get() = tokenHolder?.refreshToken != null
    val hasTokenHolder: Boolean get() = tokenHolder != null

    /**
     * A session is active while a refresh token is kept: the access token itself may have expired,
     * since the next request refreshes it.
     */
    val isSessionActive: Boolean get() = hasRefreshToken

    fun isLoggedIn(): Boolean = isSessionActive
}
