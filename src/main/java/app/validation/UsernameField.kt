/*
 * Validates a username field that accepts an email, a mobile number or both, according to the
 * types passed in. A non-blank value is valid when it matches any allowed type. Each error maps to
 * a form string resource.
 */
package app.validation

import com.miletec.apps.ui.utils.isEmail
import com.miletec.apps.ui.utils.isMobileNumber
import es.joimobile.mijoimobile.R
import app.validation.UsernameValidationType

class UsernameField(
    private val usernameValidationType: List<UsernameValidationType>
) : TextFieldState(
    validator = { username ->
        validateUsername(username, usernameValidationType) },
    errorMapper = ::errorForUsernameError
)

private fun matchesEmail(
    userInput: String,
    usernameValidationTypes: List<UsernameValidationType>
): Boolean {
    // A well-formed email still fails when EMAIL is not among the allowed types.
    return UsernameValidationType.EMAIL in usernameValidationTypes && isEmail(userInput)
}

private fun matchesMsisdn(
    userInput: String,
    usernameValidationTypes: List<UsernameValidationType>
): Boolean {
    return UsernameValidationType.MSISDN in usernameValidationTypes && isMobileNumber(userInput)
}

private fun validateUsername(
    string: String,
    usernameValidationTypes: List<UsernameValidationType>
): TextFieldState.FieldError {
    // Trims again so the result holds for any caller, not only for the value setter, which already
    // trims.
    val s = string.trim()
    return when {
        s.isBlank() -> TextFieldState.FieldError.REQUIRED
        // With an empty type list neither matcher passes, so every non-blank input is
        // WRONG_FORMAT.
        !matchesMsisdn(s, usernameValidationTypes) && !matchesEmail(
            s,
            usernameValidationTypes
        ) -> TextFieldState.FieldError.WRONG_FORMAT

        else -> TextFieldState.FieldError.NO_ERROR
    }
}

/**
 * Blank input gets the general required-field message, and any unmatched format gets the generic
 * invalid-format message.
 */
private fun errorForUsernameError(error: TextFieldState.FieldError): Int? = when (error) {
    TextFieldState.FieldError.NO_ERROR -> null
    TextFieldState.FieldError.REQUIRED -> R.string.general_form_error_required_field
    TextFieldState.FieldError.WRONG_FORMAT -> R.string.general_form_error_invalid_format
}
