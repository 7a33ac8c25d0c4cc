/*
 * Builds a snapshot of locale choices for the settings screen: each supported locale named in its
 * own language, the current locale named the same way, its language code, and whether switching is
 * allowed. fromController reads all of this from a LocaleController, while empty builds a
 * one-entry fallback from MoneyAndTimeFormatter's locale.
 */
package app.settings

import app.core.MoneyAndTimeFormatter
import app.util.capitalizeFirst
import java.util.Locale
import locale.LocaleController

data class LocaleViewData(
    val localeList: List<String>,
    val selectedLocaleName: String,
    val selectedLocaleLanguage: String,
    private val localeChangeAvailable: Boolean
) {

    val isLocaleChangeAvailable: Boolean
        get() = localeChangeAvailable

    /**
     * Returns -1 when the name is not in the list, and the first match when two locales share a
     * name.
     */
    val selectedLocaleIndex: Int
        get() = localeList.indexOf(selectedLocaleName)

    companion object Factory {

        fun fromController(localeController: LocaleController): LocaleViewData {
            val iterable = localeController.getSupportedLocales()
            val selectedLocale = localeController.getCurrentLocale()
            val localeChangeAvailable = localeController.isMultiLanguage()

            val localeList = iterable.map { displayName(it, it) }

            val selectedLocaleName = displayName(selectedLocale, selectedLocale)
            val selectedLocaleLanguage = selectedLocale.language

            return LocaleViewData(
                localeList,
                selectedLocaleName,
                selectedLocaleLanguage,
                localeChangeAvailable
            )
        }

        fun empty(): LocaleViewData {

            val localeList = listOf(
                displayName(
                    MoneyAndTimeFormatter.getLocale(),
                    MoneyAndTimeFormatter.getLocale()
                )
            )
            val selectedLocaleName = displayName(
                MoneyAndTimeFormatter.getLocale(),
                MoneyAndTimeFormatter.getLocale()
            )
            val selectedLocaleLanguage = MoneyAndTimeFormatter.getLocale().language
            // The change flag is false and the single entry equals selectedLocaleName, so
            // selectedLocaleIndex is 0.
            return LocaleViewData(
                localeList,
                selectedLocaleName,
                selectedLocaleLanguage,
                false
            )
        }

        // getDisplayLanguage(locale1) names locale's language in locale1's language; with both
        // German it is "Deutsch", which is then passed through capitalizeFirst.
        fun displayName(locale: Locale, locale1: Locale): String =
            locale.getDisplayLanguage(locale1).capitalizeFirst()
    }
}
