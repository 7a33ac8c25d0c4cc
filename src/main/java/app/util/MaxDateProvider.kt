/*
 * Supplies 9999-12-31T23:59:59 UTC as a Date; because it is a () -> Date, it can drive lazy
 * initialization directly.
 */
package app.util

import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date

object MaxDateProvider: () -> Date {
    override fun invoke(): Date {
        val parsed = DateTimeFormatter.ISO_DATE_TIME
            .parse("9999-12-31T23:59:59Z")
        return Date.from(Instant.from(parsed))
    }
}
