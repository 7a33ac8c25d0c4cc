package app.authn

import com.miletec.apps.network.auth.TokenHolder
import mini.Resource

data class AuthNState constructor(
    val tokenHolder: TokenHolder? = null,
    val loginTask: Resource = Resource.d(),
    val refreshTask: Resource = Resource.d(),
    val logoutTask: Resource = Resource.d(),
    val enableRefreshTokenOnWebviewStart: Boolean = true
) {
    /**
     * False when there is no holder or its refresh token is null; an empty token still counts.
     */
    val hasRefreshToken: Boolean get() = tokenHolder?.refreshToken != null
    val hasTokenHolder: Boolean get() = tokenHolder != null
}
