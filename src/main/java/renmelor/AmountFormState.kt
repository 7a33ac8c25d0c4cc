package renmelor

import app.validation.TextFieldState
import es.joimobile.mijoimobile.R

/**
 * The amount field of a consumption alert: a whole or decimal number above zero and, when the line
 * has a maximum ([maxAmount], in the unit the field is typed in), not above it. An empty field is
 * required, a text that is no such number has the wrong format, and an amount above the maximum
 * shows the max-amount error.
 */
class AmountFormState private constructor(private val check: AmountCheck) :
    TextFieldState(check::validate, check::errorRes) {

    constructor(maxAmount: Int?) : this(AmountCheck(maxAmount))

    private class AmountCheck(private val maxAmount: Int?) {
        /** Whether the last checked amount was a number above the maximum. */
        private var exceedsMax = false

        fun validate(text: String): TextFieldState.FieldError {
            exceedsMax = false
            if (text.isEmpty()) return TextFieldState.FieldError.REQUIRED
            val amount = text.toDoubleOrNull() ?: return TextFieldState.FieldError.WRONG_FORMAT
            if (amount <= 0.0) return TextFieldState.FieldError.WRONG_FORMAT
            if (maxAmount != null && amount > maxAmount) {
                exceedsMax = true
                return TextFieldState.FieldError.WRONG_FORMAT
            }
            return TextFieldState.FieldError.NO_ERROR
        }

        fun errorRes(error: TextFieldState.FieldError): Int? = when (error) {
            TextFieldState.FieldError.NO_ERROR -> null
            TextFieldState.FieldError.REQUIRED -> R.string.general_form_error_required_field
            TextFieldState.FieldError.WRONG_FORMAT ->
                if (exceedsMax) R.string.notifications_form_amount_max_error
                else R.string.general_form_error_invalid_format
        }
    }
}
