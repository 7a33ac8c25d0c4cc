package app.validation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 *
 * @param validator function that given a value of type [String] returns a [FieldError].
 * @param errorMapper function that maps a [FieldError] into a string resource id.
 */
open class TextFieldState(
    private val validator: (String) -> FieldError = { FieldError.NO_ERROR },
    private val errorMapper: (FieldError) -> Int? = { null }
) {

    enum class FieldError {
        NO_ERROR,
        REQUIRED,
        WRONG_FORMAT
    }

    /**
     * The field error.
     */
    var error: FieldError = FieldError.NO_ERROR
        // Stays NO_ERROR until value is first set, even though an empty value would fail most
        // validators.
        private set

    /**
     * The error resource identifier.
     */
    var errorRes: Int? = null
        private set


    private var currentText by mutableStateOf("")

    /**
     * Whether the field shows its error: set once the user leaves the field or the form is
     * submitted (validate), so an untouched empty field shows none.
     */
    private var showsError by mutableStateOf(false)

    private var focused = false

    /** Whether the field has had the focus: Compose reports an unfocused field once as it first appears. */
    private var hadFocus = false

    /**
     * The current value of the field.
     */
    var value: String
        get() = currentText
        set(string) {
            // The order matters: error is computed from the trimmed value, and errorRes from that
            // error.
            currentText = string.trim()
            error = validator(currentText)
            errorRes = errorMapper(error)
        }

    /** True when the current value passes the validator, whether or not the error is shown. */
    val isValid: Boolean
        get() = validator(value) == FieldError.NO_ERROR

    /** Checks the current value and shows its error, if any (on submit). */
    fun validate() {
        error = validator(value)
        errorRes = errorMapper(error)
        showsError = true
    }

    /** The text as the user typed it, spaces included; [value] holds it trimmed. */
    private var typedText by mutableStateOf("")

    /** What the field shows: the typed text while it still trims to [value], else [value] (set by code). */
    fun value(): String = if (typedText.trim() == value) typedText else value

    fun update(newValue: String) {
        typedText = newValue
        value = newValue
    }

    fun setText(newText: String) {
        value = newText
    }

    fun setFocused(isFocused: Boolean) {
        focused = isFocused
        if (isFocused) hadFocus = true
    }

    /** Leaving a field that had the focus shows its error. */
    fun onFocusLost() {
        if (hadFocus) validate()
    }

    fun isError(): Boolean = showsError && error != FieldError.NO_ERROR

    /** The string resource of the error shown, or null. */
    fun number(): Int? = if (showsError) errorRes else null
}

/** The state of a form's text field, as the text field composables take it. */
typealias FormField = TextFieldState
