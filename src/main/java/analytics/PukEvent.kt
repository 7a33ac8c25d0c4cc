/*
 * Singleton ServicesEvent keyed "PUK" with a null second argument, holding no fields.
 */
package analytics

import app.analytics2.ServicesEvent

object PukEvent : ServicesEvent("PUK", null)
