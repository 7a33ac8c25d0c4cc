/*
 * Moshi-mapped text with per-language variants and a fallback default.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.Json as e_2
import java.util.Locale

data class TextByLanguage(
    @e_2(name = "defaultText") val defaultText: String,
    @e_2(name = "textByLanguage") val textByLanguage: Map<String, String>
) {

    /**
     * Looks up only the locale's language code, so fr_CA resolves through the "fr" key; any
     * unmatched code returns defaultText.
     */
    fun getLocalizedText(locale: Locale): String {
        return textByLanguage[locale.language] ?: defaultText
    }
}
