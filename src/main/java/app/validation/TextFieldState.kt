package app.validation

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


    /**
     * The current value of the field.
     */
    var value: String = ""
        set(string) {
            // The order matters: error is computed from the trimmed value, and errorRes from that
            // error.
            field = string.trim()
            error = validator(field)
            errorRes = errorMapper(error)
        }
}
