/*
 * Singleton ServicesEvent for a completed password change, with a null second argument.
 */
package analytics

import app.analytics2.ServicesEvent

object PasswordChangedEvent : ServicesEvent("PASSWORD_CHANGED", null)
