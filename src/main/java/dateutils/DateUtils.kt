package dateutils

import app.util.addDays
import app.util.subtractDays
import java.util.Date

/** The same wall-clock time [days] days later, in the device's time zone. */
fun Date.plusDays(days: Int): Date = addDays(days)

/** The same wall-clock time [days] days earlier, in the device's time zone. */
fun Date.minusDays(days: Int): Date = subtractDays(days)
