/*
 * Computes a calendar difference in years, months and days between two dates. The earlier date
 * always becomes the start, so the borrowing logic sees a forward span, and the sign is applied to
 * every part at the end.
 */
package app.util

import java.util.Calendar
import java.util.Date

public data class PeriodDuration(public val years: Int, public val months: Int, public val days: Int) {

    public companion object {

        /**
         * Calendar difference between the two dates; the parts are negative
         * when [fromExclusive] lies after [toInclusive].
         */
        public fun between(fromExclusive: Date, toInclusive: Date): PeriodDuration {
            var years = 0
            var months = 0
            var days = 0

            val reversed = fromExclusive.time > toInclusive.time

            val from = Calendar.getInstance()
            from.time = if (!reversed) fromExclusive else toInclusive
            val to = Calendar.getInstance()
            to.time = if (!reversed) toInclusive else fromExclusive

            val multiplier = if (reversed) -1 else 1

            val fromDayOfMonth = from[Calendar.DAY_OF_MONTH]
            val toDayOfMonth = to[Calendar.DAY_OF_MONTH]
            val fromMonth = from[Calendar.MONTH]
            val toMonth = to[Calendar.MONTH]

            var additionalDaysFromLastMonth = 0

            // A start day later than the end day borrows the length of the start's month: Jan 30
            // to Mar 5 gives 5 + 31 - 30 = 6 days, and months are then counted from February.
            if (fromDayOfMonth > toDayOfMonth) {
                additionalDaysFromLastMonth = from.getActualMaximum(Calendar.DAY_OF_MONTH)
            }

            days = if (additionalDaysFromLastMonth != 0) {
                (toDayOfMonth + additionalDaysFromLastMonth) - fromDayOfMonth
            } else {
                toDayOfMonth - fromDayOfMonth
            }

            val month = fromMonth + if (additionalDaysFromLastMonth != 0) 1 else 0

            var overYear = 0

            // Month indices are zero-based, and a borrowed year adds 12: Nov 10 to Feb 20 gives
            // months (1 + 12) - 10 = 3 and one year fewer.
            months = if (month > toMonth) {
                overYear = 1
                (toMonth + 12) - month
            } else {
                toMonth - month
            }
            years = to[Calendar.YEAR] - (from[Calendar.YEAR] + overYear)

            return PeriodDuration(
                years * multiplier,
                months * multiplier,
                days * multiplier,
            )
        }
    }
}
