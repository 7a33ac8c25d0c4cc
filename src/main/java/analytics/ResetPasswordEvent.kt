/*
 * Singleton ServicesEvent for a password reset, with a null second argument.
 */
package analytics

import app.analytics2.ServicesEvent

object ResetPasswordEvent : ServicesEvent("RESET_PASSWORD", null)
