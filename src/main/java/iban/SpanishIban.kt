/*
 * Splits a Spanish IBAN's account part into bank, branch, control digits and account number, and
 * rejects other country codes or any length but 24.
 */
package iban

import app.util.removeWhitespace

class SpanishIban(iban: String) : Iban(iban) {
    /**
     * These slices run before the init checks, so a too-short account part throws from slicing
     * first.
     */
    val bankCode: String = bban.slice(0..3)
    val branchCode: String = bban.slice(4..7)
    val controlDigits: String = bban.slice(8..9)
    val accountNumber: String = bban.substring(10)

    init {
        val ibanWithoutSpaces = iban.removeWhitespace().uppercase()
        val countryCode = ibanWithoutSpaces.slice(0..1)
        val checkForCountryCode = countryCode == Iban.CountryCodes.SPAIN
        check(checkForCountryCode) { "The IBAN does not have a valid country code: ${Iban.CountryCodes.SPAIN}" }
        val checkForValidLength = ibanWithoutSpaces.length == 24
        check(value = checkForValidLength) { "Spanish IBAN does not have a valid length" }
    }
}
