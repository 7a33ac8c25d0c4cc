/*
 * Validates a one-time code field: a blank value is required, and non-digits or fewer than six
 * characters are the wrong format.
 */
package app.validation

class OtpCodeField: TextFieldState(
    validator = ::validateOtpCode
)

private fun validateOtpCode(string: String): TextFieldState.FieldError = when {
    string.isBlank() -> TextFieldState.FieldError.REQUIRED
    !string.all { it.isDigit() } || string.length < 6 -> TextFieldState.FieldError.WRONG_FORMAT
    else -> TextFieldState.FieldError.NO_ERROR
}
