package app.viewmodel

/**
 * The OTP-guarded Netflix flow a user is in.
 */
enum class ActivationType {
    NETFLIX_ACTIVATION,
    NETFLIX_RECOVERY,
}
