/*
 * Supplies the Unix epoch, 1970-01-01T00:00:00 UTC, as a Date through a () -> Date object for lazy
 * use.
 */
package app.util

import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date

object MinDateProvider: () -> Date {
    override fun invoke(): Date {
        val parsed = DateTimeFormatter.ISO_DATE_TIME
            .parse("1970-01-01T00:00:00Z")
        return Date.from(Instant.from(parsed))
    }
}
