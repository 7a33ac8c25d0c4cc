/*
 * Keeps the login attempt count and message in Compose state, so composables reading them
 * recompose on change; the error code is fixed at construction.
 */
package loginhelp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.settings.FeatureFlags

class LoginAttemptState(
    message: String? = null,
    attempts: Int = 0,
    val errorCode: Int? = FeatureFlags.defaultErrorCode()
) {

    var attempts by mutableStateOf(attempts)
    var message by mutableStateOf(message)
}
