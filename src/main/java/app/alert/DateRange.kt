package app.alert

/** The part of the day the home header greets the user for (see Calendar.timeOfDay). */
enum class DateRange {
    MORNING,
    EVENING,
    NIGHT,
}
