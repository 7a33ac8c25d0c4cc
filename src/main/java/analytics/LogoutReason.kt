package analytics

/**
 * Why a session ended; reported as the logout event's content type.
 */
enum class LogoutReason {
    MANUAL,
    AUTO,
    TOKEN_EXPIRED,
    USERNAME_NULL,
    ERROR,
}
