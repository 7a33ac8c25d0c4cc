/*
 * Holds a language, country and variant, each with a default when omitted, and builds a
 * java.util.Locale from them.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class LingverLanguage(
    val language: String = "",
    val country: String = "",
    val variant: String = ""
) {

    fun toLocale(): Locale {
        return Locale(language, country, variant)
    }

    companion object
}
