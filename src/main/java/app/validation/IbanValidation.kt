/*
 * Turns IBAN text into a FieldError and maps each FieldError to a string resource. checkIban
 * accepts any IBAN that the factory builds and judges valid. checkIbanStrict also requires it to
 * be a SpanishIban. The validate and error wrappers give method references that fit a text-field
 * state's validator and error mapper.
 */
package app.validation

import app.validation.TextFieldState.FieldError
import es.joimobile.mijoimobile.R
import iban.IbanFactory
import iban.SpanishIban

object IbanValidation {
    fun errorResource(error: FieldError) = when (error) {
        FieldError.NO_ERROR -> null
        FieldError.REQUIRED -> R.string.change_bank_account_obligatory_field
        FieldError.WRONG_FORMAT -> R.string.general_form_error_invalid_format
    }

    fun ibanErrorResource(error: FieldError) = when (error) {
        FieldError.NO_ERROR -> null
        FieldError.REQUIRED -> R.string.change_bank_account_obligatory_field
        FieldError.WRONG_FORMAT -> R.string.change_bank_account_invalid_iban_field
    }

    fun checkIban(iban: String): FieldError {
        return try {
            // Blank means empty or whitespace only, so "  " returns REQUIRED before the factory is
            // ever called.
            if (iban.isBlank()) return FieldError.REQUIRED
            var resultIban = IbanFactory.create(iban)
            if (resultIban == null || !resultIban.isValid()) return FieldError.WRONG_FORMAT
            FieldError.NO_ERROR
        } catch (e: Exception) {
            FieldError.WRONG_FORMAT
        }
    }

    fun checkIbanStrict(iban: String): FieldError {
        return try {
            if (iban.isBlank()) return FieldError.REQUIRED

            val resultIban = IbanFactory.create(iban)
            // The is-check smart-casts, so isValid runs only on a SpanishIban; a valid IBAN of any
            // other type still yields WRONG_FORMAT.
            val isValidSpanishIban = resultIban != null
                    && resultIban is SpanishIban
                    && resultIban.isValid()

            if (isValidSpanishIban) FieldError.NO_ERROR else FieldError.WRONG_FORMAT
        } catch (e: Exception) {
            FieldError.WRONG_FORMAT
        }
    }

    fun validateIban(value: String) = checkIban(value)
    fun validateIbanStrict(value: String) = checkIbanStrict(value)
    fun errorForIbanError(error: FieldError) = errorResource(error)
    fun ibanErrorForIbanError(error: FieldError) = ibanErrorResource(error)
}
