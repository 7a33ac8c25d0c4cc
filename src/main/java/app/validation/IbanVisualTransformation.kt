/*
 * Shows the typed text, cut to maxLength characters, in groups of four separated by spaces. It
 * also maps cursor offsets between the raw text and the spaced text so the caret lines up. Each
 * filter call and each offset mapping is logged.
 */
package app.validation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import logging.AppLogger

class IbanVisualTransformation(
    private val maxLength: Long
) : VisualTransformation {

    /**
     * Length once a space follows each full group of four, e.g. 24 gives 24 + 23 / 4 = 29: 24
     * characters plus 5 spaces.
     */
    private val formattedLength = (maxLength + (maxLength - 1) / 4).toInt()

    companion object {}

    init {
        // check throws IllegalStateException when maxLength is outside 5 to 34.
        check(maxLength in 5L until 35L)  { "Max length must be between 5 and 34" }
    }

    override fun filter(text: AnnotatedString): TransformedText {

        val trimmed = if (text.text.length >= maxLength) {
            text.text.substring(0 until maxLength.toInt())
        }  else {
            text.text
        }

        // Insert a space after every group of four characters
        var out = ""
        for (i in trimmed.indices) {
            out += trimmed[i]
            // No space follows the last allowed character. A shorter text that ends on a full
            // group keeps a trailing space, e.g. ABCD gives "ABCD ".
            if (i % 4 == 3 && i != maxLength.toInt() - 1) out += " "
        }

        val offsetTranslator = object : OffsetMapping {
            // Every five shown characters hold one space, so transformed 10 gives 10 - 2 = 8.
            // Offsets at or past formattedLength map to maxLength.
            override fun transformedToOriginal(offset: Int): Int =
                (if (offset >= formattedLength) { maxLength.toInt() } else { offset - offset / 5 }).also {
                    AppLogger.log("IbanVisualTransformation: " + "t2o: offset $offset, original $it")
                }
            // Original 8 gives 8 + 2 = 10, just past the second space. Offsets at or past
            // maxLength map to formattedLength.
            override fun originalToTransformed(offset: Int): Int =
                (if (offset >= maxLength) { formattedLength } else { offset + offset / 4 }).also {
                    AppLogger.log("IbanVisualTransformation: " + "o2t: offset $offset, transformed $it")
                }
        }


        AppLogger.log("IbanVisualTransformation: " + "original: $text, out: $out")
        return TransformedText(AnnotatedString(out), offsetTranslator)
    }
}
