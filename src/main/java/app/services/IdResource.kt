package app.services

import locale.LocaleController

/**
 * The id of the app's current language, which the Netflix activation request carries.
 */
object IdResource {
    fun getCurrentLanguageId(): String = LocaleController.getInstance().getCurrentLocale().language
}
