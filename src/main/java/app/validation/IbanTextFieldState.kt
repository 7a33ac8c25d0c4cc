/*
 * Ties the text-field state to the lenient IBAN check and its generic error strings.
 */
package app.validation

class IbanTextFieldState : TextFieldState(
    validator = IbanValidation::validateIban,
    errorMapper = IbanValidation::errorForIbanError,
)
