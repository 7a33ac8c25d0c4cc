package loginhelp

import androidx.compose.runtime.mutableStateOf
import config.FeatureFlags

internal class LoginAttemptState(
    message: String? = null,
    attempts: Int = 0,
    val errorCode: Int? = FeatureFlags.defaultErrorCode()
) {

    /**
     * Compose state, so readers recompose when the setters change values; constructor arguments
     * only seed it.
     */
    private var attempts = mutableStateOf(attempts)
    private var message = mutableStateOf(message)

    fun getAttempts(): Int = attempts.value

    fun getMessage(): String? = message.value

    fun setAttempts(attempts: Int) {
        this.attempts.value = attempts
    }

    fun setMessage(message: String?) {
        this.message.value = message
    }
}
