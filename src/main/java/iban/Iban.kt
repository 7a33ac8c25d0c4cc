/*
 * Parses an IBAN string into country code, check digits and the remaining account part, then
 * validates it with the mod-97 checksum and renders it spaced or masked. Whitespace is stripped
 * and letters upper-cased before splitting, and equality and hashing compare the three parts.
 */
package iban

import app.util.removeWhitespace
import java.math.BigInteger

@Suppress("MagicNumber")
open class Iban(iban: String) {
    val countryCode: String
    val checkDigits: String
    val bban: String

    object CountryCodes {
        const val SPAIN = "ES"
    }

    init {
        val ibanWithoutSpaces = iban.removeWhitespace().uppercase()

        // The range 5..<35 accepts 5 to 34 characters, and any other length makes check throw
        // IllegalStateException.
        val checkForValidLength = ibanWithoutSpaces.length in 5..< 35
        check(value = checkForValidLength) { "IBAN does not have a valid length" }

        countryCode = ibanWithoutSpaces.slice(0..1)
        checkDigits = ibanWithoutSpaces.slice(2..3)
        bban = ibanWithoutSpaces.substring(4)
    }

    private fun mod97(
        countryCode: String,
        checkDigits: String,
        bban: String,
    ): Int {
        val modString = bban + countryCode + checkDigits
        val mod97 = modString
            .uppercase()
            .replace(Regex("[A-Z]")) { match ->
                val letter = match.value.first()
                // Letters become two-digit numbers, A as 10 up to Z as 35, so the rearranged
                // string parses as one big integer, and isValid treats a remainder of 1 as valid.
                val letterValue = letter.code - 'A'.code + 10
                letterValue.toString()
            }.toBigInteger()
            .mod(97.toBigInteger())
            .toInt()

        return mod97
    }

    fun toMaskedString(): String {
        val ibanWithoutSpaces = this.toString().removeWhitespace()
        val focusStartIndex = 2
        // Keeps the first two and last four characters visible, so a 24-character IBAN shows 2
        // characters, 18 stars, then 4 characters.
        val focusEndIndex = ibanWithoutSpaces.length - 4
        return ibanWithoutSpaces.replaceRange(
            range = focusStartIndex until focusEndIndex,
            replacement = "*".repeat(ibanWithoutSpaces.length - 6)
        ).toString()
    }

    override fun equals(other: Any?) =
        this === other || (javaClass == other?.javaClass) &&
            countryCode == (other as Iban).countryCode &&
            checkDigits == other.checkDigits &&
            bban == other.bban

    override fun hashCode() = (countryCode.hashCode() * 31 + checkDigits.hashCode()) * 31 + bban.hashCode()

    fun isValid(): Boolean = mod97(
        countryCode = countryCode,
        checkDigits = checkDigits,
        bban = bban,
    ) == 1

    override fun toString() = "$countryCode$checkDigits ${bban.chunked(4).joinToString(" ")}"
}
