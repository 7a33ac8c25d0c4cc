/*
 * Attaches a span to the first occurrence of a substring, logging instead when it is absent.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import app.logging.AppLogger

fun SpannableString.applySpan(what: Any, text: String) {
    val stringText = toString()
    val index = stringText.indexOf(text)
    if (index != -1) {
        // The end index is exclusive, so the span covers exactly text.length characters.
        setSpan(what, index, index + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        AppLogger.log("SpannableString with text = $stringText doesn't contains $text. So no Span applied")
    }
}
