package app.validation

/**
 * The validation and message mapping are passed as function references.
 */
class CardNameFieldSpec : TextFieldState(::validateCardName, ::errorForCardNameError) {

    private var name: String? = null

    /** The holder name becomes the text when it is first given or changes; the user's edits stay. */
    fun setName(newName: String) {
        if (newName != name) {
            name = newName
            setText(newName)
        }
    }
}
