/*
 * Draws the date header of a daily consumption list as a padded, full-width row holding one
 * heading. For today's date it shows a fixed label. Any other date is split into a day of month
 * and a month name, both in the formatter's locale, and put into a string resource.
 */
package mk

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import es.joimobile.mijoimobile.R
import app.ui.components.heading7
import app.core.MoneyAndTimeFormatter
import java.util.Date
import app.placeholders.withPlaceholder
import app.util.formatDayOfMonth
import app.util.formatMonthName
import app.util.isToday

@Composable
public fun DailyConsumptionHeaderItem(
    date: Date,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 2.dp)
    ) {
        heading7(
            modifier = Modifier.withPlaceholder()
                .testTag("dailyConsumptionListHeaderTextTag"),
            text = if (date.isToday()) LocalContext.current.getString(R.string.line_usage_details_today_label) else {
                // Both parts use MoneyAndTimeFormatter.locale, so they follow that formatter's
                // locale.
                val monthName = date.formatMonthName(MoneyAndTimeFormatter.locale)
                val day = date.formatDayOfMonth(MoneyAndTimeFormatter.locale)
                // The resource gets the day first and the month name second as its two format
                // arguments.
                LocalContext.current.getString(R.string.daily_usage_details_day_label, day, monthName)
            }
        )
    }
}
