package app.validation

/**
 * The forms of user login a username field accepts: an e-mail address, a mobile number (MSISDN).
 */
enum class UsernameValidationType {
    EMAIL,
    MSISDN,
}
