package app.errorstate

/** The error an OTP screen shows: none, an invalid code, a failed request, or a code to ask again. */
enum class ErrorType {
    NONE,
    CODE_VALIDATION,
    NETWORK_ERROR,
    OTP_RETRY,
}
