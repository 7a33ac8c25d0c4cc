package app.alert

/** The level of an AlertCard: an informative note or an alert, which sets its colour and title style. */
enum class NotificationStyle {
    INFO,
    ALERT,
}
