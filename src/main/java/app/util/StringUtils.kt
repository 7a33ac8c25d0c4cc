package app.util

import android.util.Base64
import app.logging.AppLogger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.min

/**
 * Matches an optional sign, digits and an optional separator followed by more digits. For example
 * "-12,5" matches but "5." does not.
 */
@JvmField
val NUMBER_PATTERN = Regex("^[-+]?[0-9]+([\\.,]?[0-9]+)?$")

fun String.toTitleCase(delimiters: CharArray? = null): String {
    // An empty delimiter array returns the string as is, while null means whitespace delimits.
    if (isEmpty() || delimiters?.size == 0) {
        return this
    }
    // The whole string is lowercased first, so "hELLO wORLD" becomes "Hello World".
    val str = lowercase(Locale.ROOT).toCharArray()
    var capitalizeNext = true
    for (i in str.indices) {
        val c = str[i]
        if (isDelimiter(c, delimiters)) {
            capitalizeNext = true
        } else if (capitalizeNext) {
            str[i] = c.titlecaseChar()
            capitalizeNext = false
        }
    }
    return String(str)
}

fun String.truncateWithEllipsis(maxLength: Int): String =
    if (length <= maxLength) this else substring(0, min(length, maxLength - 1)) + "…"

fun List<String?>.allBlank() = all { it.isNullOrBlank() }

fun isDelimiter(ch: Char, delimiters: CharArray?): Boolean =
    delimiters?.contains(ch) ?: ch.isWhitespace()

fun String.md5Hex(): String {
    // This stays empty if MD5 is unavailable; otherwise the result is 32 hex characters.
    var result = ""
    try {
        val bytes = MessageDigest
            .getInstance("MD5")
            .digest(toByteArray(Charsets.UTF_8))
        for (b in bytes) result += "%02x".format(b)
    } catch (e: NoSuchAlgorithmException) {
        AppLogger.log("MD5 could not be calculated, cause: ${e.message}")
    }
    return result
}

/**
 * [url] made openable: trimmed, and given "https://" when it names no scheme (a remote-config
 * address such as "www.example.com/offer").
 */
fun normalizeUrl(url: String): String {
    val trimmed = url.trim()
    return if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(trimmed)) trimmed else "https://$trimmed"
}

fun String.capitalizeFirst() = replaceFirstChar { it.uppercase() }

fun String.removeWhitespace(): String = replace("\\s".toRegex(), "")

/**
 * Repeat string [this] [n] times.
 */
fun String.repeat(n: Int): String = buildString { repeat(n) { append(this@repeat) } }

/**
 * NO_WRAP leaves no line breaks in the output.
 */
fun String.base64Encode(flag: Int = Base64.NO_WRAP): String {
    val bytes = toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(bytes, flag)
}

/** The string helpers under the object name some callers use. */
object StringUtils {
    /** The text as sent to the backend: Base64 of its UTF-8 bytes, without line breaks. */
    fun encode(text: String): String = text.base64Encode()

    fun toTitleCase(text: String): String = text.toTitleCase()

    fun truncateWithEllipsis(text: String, maxChars: Int): String = text.truncateWithEllipsis(maxChars)
}
