/*
 * Singleton ServicesEvent for accepting terms, keyed "AGREE_TERMS_CONDITIONS" with a null second
 * argument.
 */
package analytics

import app.analytics2.ServicesEvent

object AgreeTermsConditionsEvent : ServicesEvent("AGREE_TERMS_CONDITIONS", null)
