/*
 * Singleton ServicesEvent marking a validated code, with two fixed string arguments.
 */
package analytics

import app.analytics2.ServicesEvent

object NetflixCodeValidatedEvent : ServicesEvent("NETFLIX", "code_validated")
