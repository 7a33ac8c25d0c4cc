package app.analytics

/** The home-screen widget a user adds from the widgets screen, as analytics reports it. */
enum class WidgetEventType {
    CONSUMPTION,
    CONSUMPTION_CALLS,
    CONSUMPTION_DATA,
    PREPAID_BALANCE,
    LATEST_INVOICE,
}
