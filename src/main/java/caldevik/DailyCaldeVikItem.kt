/*
 * Renders one call charge event as a two-line list row: the contact name or raw destination as
 * title, the call time and duration as subtitle, the cost in euros as quantity, and a contact
 * photo or a default call icon. Contact lookup goes through the optional AppUtils, so passing null
 * shows the destination and the default icon.
 */
package caldevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.consumption.ChargeEvent
import app.core.MoneyAndTimeFormatter.euro
import app.core.formatDuration
import app.core.MoneyAndTimeFormatter.formatFloatCurrency
import app.core.MoneyAndTimeFormatter.locale
import app.placeholders.withPlaceholder
import app.ui.components.AppImage
import app.ui.listitems.ListItems
import app.util.formatTime
import com.miletec.apps.ui.utils.AppUtils
import es.joimobile.mijoimobile.R

@Composable
fun DailyCaldeVikItem(
    modifier: Modifier = Modifier,
    appUtils: AppUtils?,
    detailedConsumption: ChargeEvent.Calls
) {
    // With a null appUtils the safe call yields null, so the name and photo below fall back to
    // their defaults.
    val contactInfo = appUtils?.findContactInfo(
        context = LocalContext.current,
        destination = detailedConsumption.destination,
        lookupBlockedByRule = false,
        lookupMode = AppUtils.ContactLookupMode.NONE
    )
    // Without contact info, or with a null name, the raw destination string becomes the title.
    val contactName = contactInfo?.name ?: detailedConsumption.destination
    val contactPhoto = contactInfo?.iconBitmap
    // Gives "<time> - <duration>", the time formatted with the shared locale.
    val subtitle = "${detailedConsumption.date.formatTime(locale)} - " +
        detailedConsumption.amount.formatDuration()
    // The cost is narrowed to Float before formatting as euros.
    val quantity = formatFloatCurrency(
        detailedConsumption.cost.toFloat(),
        euro
    )
    ListItems.twoLinesImageAndQuantityListItem(
        modifier = modifier,
        iconContent = {
            if (contactPhoto != null) {
                // A found contact photo is shown at 40dp under the placeholder modifier.
                Image(
                    painter = BitmapPainter(contactPhoto.asImageBitmap()),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .withPlaceholder()
                )
            } else {
                // Only this fallback icon carries the test tag, so tests can tell which branch was
                // drawn.
                AppImage(
                    drawableId = R.drawable.img_call,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .withPlaceholder()
                        .testTag("dailyConsumptionListIconTag")
                )
            }
        },
        title = contactName,
        description = subtitle,
        quantity = quantity
    )
}
