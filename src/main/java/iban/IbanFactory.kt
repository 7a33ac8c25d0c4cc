/*
 * Builds an Iban, upgrading the Spanish country code to SpanishIban, and returns null whenever
 * parsing or a check throws.
 */
package iban

object IbanFactory {

    fun create(ibanString: String): Iban? {
        return try {
            val iban = Iban(iban = ibanString)
            if (iban.countryCode == Iban.CountryCodes.SPAIN) {
                SpanishIban(iban = ibanString)
            } else {
                iban
            }
        } catch (e: Exception) {
            null
        }
    }
}
