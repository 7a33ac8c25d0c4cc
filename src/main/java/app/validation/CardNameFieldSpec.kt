package app.validation

/**
 * The validation and message mapping are passed as function references.
 */
class CardNameFieldSpec : TextFieldState(::validateCardName, ::errorForCardNameError)
