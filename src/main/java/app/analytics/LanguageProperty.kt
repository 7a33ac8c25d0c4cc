/*
 * Reports the locale's language code in upper case, so es becomes ES.
 */
package app.analytics

import java.util.Locale

data class LanguageProperty(private val locale: Locale) : Property(
    name = PropertyKey.LANGUAGE,
    value = locale.language.uppercase(Locale.getDefault())
)
