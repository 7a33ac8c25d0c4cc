package app.services.sublist

/**
 * The outcome alert of a service toggle on the service detail screen.
 */
enum class AlertState {
    NONE,
    SUCCESS,
    ERROR,
}
