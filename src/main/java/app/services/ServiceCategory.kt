package app.services

/**
 * The category a barring service is listed under in the services sub-list.
 */
enum class ServiceCategory {
    CALL,
    SMS,
    PREMIUM_SERVICES,
}
