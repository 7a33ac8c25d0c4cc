/*
 * Checks a typed top-up amount and turns each outcome into a string resource for its error
 * message. AmountFieldState hands both functions to BalanceTopUpTextFieldState.
 */
package app.paymentmethods

import app.paymentmethods.BalanceTopUpTextFieldState.FieldError
import es.joimobile.mijoimobile.R

class AmountFieldState : BalanceTopUpTextFieldState(
    validator = ::validateAmount,
    errorFor = ::errorForAmountError,
)

private fun errorForAmountError(error: FieldError): Int? = when (error) {
    FieldError.NO_ERROR -> null
    FieldError.REQUIRED -> R.string.general_form_error_required_field
    FieldError.WRONG_FORMAT -> R.string.general_form_error_invalid_format
    FieldError.NO_MOD_5 -> R.string.topup_other_amount_format_error
    FieldError.GREATER_THAN_500 -> R.string.topup_other_amount_max_error
}

private fun validateAmount(text: String): FieldError {
    val value = text.toIntOrNull()

    return when {
        // A blank field is not flagged here, so this validator never returns REQUIRED.
        text.isBlank() -> FieldError.NO_ERROR
        // Non-integers such as "12.5", and values like "0" or "-5", fail here.
        value == null || value <= 0 -> FieldError.WRONG_FORMAT
        // The multiple-of-5 check runs before the upper bound, so "503" gives NO_MOD_5 while "505"
        // gives GREATER_THAN_500.
        value % 5 != 0 -> FieldError.NO_MOD_5
        value > 500 -> FieldError.GREATER_THAN_500
        else -> FieldError.NO_ERROR
    }
}
