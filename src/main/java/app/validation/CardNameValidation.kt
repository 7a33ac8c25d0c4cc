/*
 * Validates a card holder name and maps each validation result to a string resource id for its
 * error message, or to null when there is no error.
 */
package app.validation

import es.joimobile.mijoimobile.R

fun validateCardName(cardName: String): TextFieldState.FieldError {
    return try {
        // Blank input, including empty or whitespace-only text, is REQUIRED before the character
        // check runs. For example, "Ana María" passes and "Ana2" is WRONG_FORMAT.
        if (cardName.isBlank()) {
            TextFieldState.FieldError.REQUIRED
        } else {
            // Only letters and whitespace are accepted in a card holder name
            val cardNameIsLegal = cardName.all { it.isLetter() || it.isWhitespace() }
            if (cardNameIsLegal) {
                TextFieldState.FieldError.NO_ERROR
            } else {
                TextFieldState.FieldError.WRONG_FORMAT
            }
        }
    } catch (ex: Exception) {
        TextFieldState.FieldError.WRONG_FORMAT
    }
}

fun errorForCardNameError(fieldError: TextFieldState.FieldError): Int? {
    return when (fieldError) {
        TextFieldState.FieldError.NO_ERROR -> null
        TextFieldState.FieldError.REQUIRED -> R.string.general_form_error_required_field
        TextFieldState.FieldError.WRONG_FORMAT -> R.string.general_form_error_invalid_format
    }
}
