package app.util

import java.util.Date

/**
 * The span from start to end.
 */
data class DateRange(val start: Date, val end: Date) {
    companion object {
        fun between(start: Date, end: Date) = DateRange(start, end)
    }
}
