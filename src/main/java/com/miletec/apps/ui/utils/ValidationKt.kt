/*
 * Validates user input after stripping whitespace: phone numbers with an optional 34, +34, 034 or
 * 0034 prefix, emails, and http or https URLs, each needing a whole-string match.
 */
package com.miletec.apps.ui.utils

import app.util.removeWhitespace
import java.util.regex.Pattern

fun normalizeUsername(username: String): String {
    // Prefixes are removed in this order, each at most once: "0034612345678" passes the first
    // three checks untouched and then loses "0034".
    return if (isEmail(username))
        username.removeWhitespace()
    else
        username.removeWhitespace().removePrefix("34").removePrefix("+34").removePrefix("034")
            .removePrefix("0034")
}

private val PHONE_REGEX = "^(0034|034|\\+34|34)?[6|7|9]\\d{8}$".toRegex()

/**
 * Differs from PHONE_REGEX only in leaving 9 out of the first-character class.
 */
private val MOBILE_REGEX = "^(0034|034|\\+34|34)?[6|7]\\d{8}$".toRegex()

private val PATTERN_EMAIL: Pattern =
    Pattern.compile("[a-zA-Z0-9+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

/**
 * Compiled from PATTERN_EMAIL on first use and reused afterwards.
 */
private val emailRegexLazy by lazy { PATTERN_EMAIL.toRegex() }

private val urlRegexLazy by lazy {
    "^((http|https)://)((\\w|-)+)(([.]|/)(([\\w|/]|-)+))+(:(\\d+))?$".toRegex()
}

fun getEmailRegex(): Regex = emailRegexLazy

fun getUrlRegex(): Regex = urlRegexLazy

fun isPhoneNumber(number: String): Boolean {
    return number.removeWhitespace().matches(PHONE_REGEX)
}

fun isEmail(email: String): Boolean {
    return email.removeWhitespace().matches(getEmailRegex())
}

fun isMobileNumber(number: String): Boolean {
    return number.removeWhitespace().matches(MOBILE_REGEX)
}

fun isUrl(url: String): Boolean {
    return url.removeWhitespace().matches(getUrlRegex())
}

/** [isUrl] in the receiver form some callers use. */
fun String.isValidUrl(): Boolean = isUrl(this)
