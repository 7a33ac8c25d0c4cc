package com.miletec.apps.network.bonus

/**
 * A fallback name plus names keyed by language code, such as "es".
 */
data class LocalizedNames(val defaultName: String, val namesByLanguage: Map<String, String>)
