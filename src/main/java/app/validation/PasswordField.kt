/*
 * Holds a password field's state, which requires a non-blank value of at least six characters and
 * maps each error to a form string resource.
 */
package app.validation

import es.joimobile.mijoimobile.R

class PasswordField() : TextFieldState(
    validator = ::validatePassword,
    errorMapper = ::errorForPasswordError
)

private fun validatePassword(string: String): TextFieldState.FieldError = when {
    string.isBlank() -> TextFieldState.FieldError.REQUIRED
    string.length < 6 -> TextFieldState.FieldError.WRONG_FORMAT
    else -> TextFieldState.FieldError.NO_ERROR
}

/**
 * The when covers every FieldError without else, so a new enum value must be mapped here. NO_ERROR
 * gives null, which means no message.
 */
private fun errorForPasswordError(error: TextFieldState.FieldError): Int? = when(error) {
    TextFieldState.FieldError.NO_ERROR -> null
    TextFieldState.FieldError.REQUIRED -> R.string.general_form_error_required_field
    TextFieldState.FieldError.WRONG_FORMAT -> R.string.general_form_error_password_too_short
}
