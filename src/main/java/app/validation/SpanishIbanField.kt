/*
 * Validates an IBAN field strictly and returns the parsed value only when the factory yields a
 * SpanishIban, else null.
 */
package app.validation

import iban.IbanFactory
import iban.SpanishIban

class SpanishIbanField() : TextFieldState(
    validator = IbanValidation::validateIbanStrict,
    errorMapper = IbanValidation::ibanErrorForIbanError
) {
    fun getIbanResult(): SpanishIban? {
        return when (val iban = IbanFactory.create(value)) {
            is SpanishIban -> iban
            else -> null
        }
    }
}
