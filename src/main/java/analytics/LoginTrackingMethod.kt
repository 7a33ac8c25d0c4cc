package analytics

/** How a login came about, as the login event reports it; NONE logs no login event. */
enum class LoginTrackingMethod {
    NONE,
    MANUAL,
    AUTO;

    override fun toString(): String = name.lowercase()
}
