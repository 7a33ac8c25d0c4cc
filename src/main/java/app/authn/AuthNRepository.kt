/*
 * Connects the auth API and stored preferences to the app's dispatcher. Login, logout and save
 * calls each run as a coroutine on this holder's supervisor scope. They report their outcome by
 * dispatching an action instead of returning it. Errors go through the exception mapper before
 * they reach the dispatched action.
 */
package app.authn

import analytics.LoginTrackingMethod
import analytics.LogoutReason
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import app.preferences.AppPreferences
import app.util.tokenLifetime
import com.miletec.apps.domain.authn.LoginUserCompletedAction
import com.miletec.apps.domain.authn.LogoutUserFailureAction
import com.miletec.apps.domain.authn.LogoutUserSuccessAction
import com.miletec.apps.network.auth.AuthNApi
import com.miletec.apps.network.auth.NetworkLogoutRequest
import com.miletec.apps.network.auth.TokenHolder
import com.miletec.apps.network.auth.buildAuthorization
import kotlinx.coroutines.launch
import mini.Resource
import retrofit2.HttpException

class AuthNRepository(
    private val authNApi: AuthNApi,
    private val dispatcher: Dispatcher,
    private val preferencesManager: AppPreferences,
    private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(), AuthNService {

    /**
     * Read from preferences on every access with no copy kept here, so it reflects whatever the
     * preferences currently hold.
     */
    override val tokenHolder: TokenHolder?
        get() = preferencesManager.getTokenHolder()

    override fun loginWithAccessToken(accessToken: String) {
        supervisorScope.launch {
            // Populate with generic data
            val expiresIn = tokenLifetime(15)
            val fetchTime = System.currentTimeMillis()

            // No network call is made; the completed action is built locally with a fixed token
            // type and the fetch time taken just above.
            dispatcher.dispatch(
                LoginUserCompletedAction(
                    TokenHolder(
                        accessToken,
                        "",
                        expiresIn,
                        fetchTime,
                        "Bearer",
                        false
                    ),
                    "User logged with access token",
                    LoginTrackingMethod.NONE, Resource.h()
                )
            )
        }
    }

    override fun loginUser(username: String, password: String, method: LoginTrackingMethod) {
        supervisorScope.launch {
            try {
                val authHeader = buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                val response = authNApi.login(authHeader, GrantType.PASSWORD.value, username, password)
                // Turning a non-2xx response into an HttpException sends it down the same catch
                // path as network errors, so callers see one failure shape.
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                dispatcher.dispatch(LoginUserCompletedAction(TokenHolder.from(response), username, method, Resource.h()))
            } catch (exception: Exception) {
                // A failed login still dispatches the completed action, with a null holder and the
                // mapped error, so listeners can end the login task either way.
                dispatcher.dispatch(
                    LoginUserCompletedAction(null, username, method, Resource.b(serverErrorManager.map(exception)))
                )
            }
        }
    }

    override fun clearStoredSession() {
        // Handed to the preferences at once, not launched here: the store cancels this holder's
        // jobs right after the wipe, which would drop a wipe that had not started yet. The
        // preferences write it on their own scope, so reading tokenHolder right after this call
        // may still return the old holder.
        preferencesManager.clearTokenHolder()
    }

    override fun saveTokenHolder(tokenHolder: TokenHolder) {
        supervisorScope.launch {
            // A holder whose refresh token is null is skipped and not persisted, so the stored
            // holder stays as it was.
            if (tokenHolder.refreshToken != null) {
                preferencesManager.setTokenHolder(tokenHolder)
            }
        }
    }

    override fun logoutUser(refreshToken: String, logoutAll: Boolean, cause: LogoutReason) {
        supervisorScope.launch {
            try {
                val authHeader = buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                // When logoutAll is true the request carries "all"; when it is false that field is
                // null.
                val request = NetworkLogoutRequest(refreshToken, if (logoutAll) "all" else null)
                val response = authNApi.logout(authHeader, request)
                // A 401 is treated as a successful logout
                if (!response.isSuccessful && response.code() != 401) {
                    throw HttpException(response)
                }
                dispatcher.dispatch(LogoutUserSuccessAction(cause))
            } catch (exception: Exception) {
                // The failure action carries only the mapped error; the logout cause is not passed
                // on.
                dispatcher.dispatch(LogoutUserFailureAction(serverErrorManager.map(exception)))
            }
        }
    }
}
