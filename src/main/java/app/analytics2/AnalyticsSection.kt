package app.analytics2

/** Where a promotion is shown, sent as the creative slot of promotion events. */
enum class AnalyticsSection(val slotName: String) {
    HOME("home"),
}
