package app.paymentmethods

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The state of a top-up form's text field (the amount): its value, the error its validator finds, and
 * whether that error shows (once the field loses focus or the form is submitted).
 *
 * @param validator function that given the text returns a [FieldError].
 * @param errorFor function that maps a [FieldError] into a string resource id (null for none).
 */
open class BalanceTopUpTextFieldState(
    private val validator: (String) -> FieldError,
    private val errorFor: (FieldError) -> Int?,
) {

    enum class FieldError {
        NO_ERROR,
        REQUIRED,
        WRONG_FORMAT,
        NO_MOD_5,
        GREATER_THAN_500,
    }

    var value by mutableStateOf("")
        private set

    /** The error of the current value, whether or not it shows. */
    val error: FieldError
        get() = validator(value)

    private var showsError by mutableStateOf(false)

    private var focused = false

    /** True when the current value passes the validator. */
    val isValid: Boolean
        get() = error == FieldError.NO_ERROR

    /** True while the field shows an error. */
    val isError: Boolean
        get() = showsError && !isValid

    /** The string resource of the error shown, or null. */
    val errorMessageRes: Int?
        get() = if (isError) errorFor(error) else null

    fun onValueChange(newValue: String) {
        value = newValue.trim()
        // Typing hides the error until the field is validated again.
        showsError = false
    }

    fun updateFocus(isFocused: Boolean) {
        focused = isFocused
    }

    /** Shows the error of the current value, if any. */
    fun validate() {
        showsError = true
    }

    /** Submitting the form shows the error of the current value, if any. */
    fun onSubmit() {
        validate()
    }
}
