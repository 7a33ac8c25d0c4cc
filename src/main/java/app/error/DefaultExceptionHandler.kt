/*
 * Decides whether an error was handled. The caller's override is checked first, an
 * HttpAuthenticationException forces a logout with reason ERROR, and anything else, null included,
 * is only logged and returns false.
 */
package app.error

import analytics.LogoutReason
import app.fixtures.AppContainer
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import logging.AppLogger
import app.dispatch.Dispatcher

class DefaultExceptionHandler(private val dispatcher: Dispatcher) : ExceptionHandler {

    override fun handle(
        e: Throwable?,
        overrideDefault: (Throwable) -> Boolean
    ): Boolean {
        // A null error skips overrideDefault and falls through to the run block.
        return e?.let {
            if (overrideDefault(it)) {
                true
            } else {
                if (it is HttpAuthenticationException) {
                    // Dispatched on the app-wide container fetched at call time, not on one
                    // injected here.
                    dispatcher.dispatchIn(
                        ForceLogoutCredentialsAction(LogoutReason.ERROR),
                        AppContainer.getDependencyContainer()
                    )
                    true
                } else {
                    AppLogger.d("Non-mapped exception. Continue")
                    false
                }
            }
        } ?: run {
            AppLogger.d("Handle null exception. Continue")
            false
        }
    }
}
