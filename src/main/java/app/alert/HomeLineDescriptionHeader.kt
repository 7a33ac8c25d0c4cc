package app.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.text.AppColors
import app.ui.listitems.TwoLinesImageListItem
import com.miletec.apps.ui.ralsarex.home.lines.Line
import com.miletec.apps.ui.utils.AppUtils
import es.joimobile.mijoimobile.R

@Composable
fun HomeLineDescriptionHeader(
    modifier: Modifier = Modifier, appUtils: AppUtils? = null, line: Line
) {
    val context = LocalContext.current
    // With no appUtils the lookup is skipped and contact stays null. The line's number is looked up
    // in the phone's contacts, with the photo.
    val contact = appUtils?.findContactInfo(
        context,
        line.phoneNumber(),
        lookupMode = AppUtils.ContactLookupMode.PHOTO
    )

    // Fall back to a generic line label when no contact name is known
    val displayName = contact?.name ?: when (line.lineType) {
        Line.LineType.LANDLINE -> stringResource(R.string.general_landline)
        Line.LineType.MOBILE -> stringResource(R.string.general_mobile_line)
    }

    // The contact photo is used only when a contact was found and has a bitmap; otherwise the line
    // type picks a drawable.
    if (contact != null && contact.iconBitmap != null) {

        TwoLinesImageListItem(
            modifier = modifier.fillMaxWidth(),
            leadingIcon = contact.iconBitmap.asImageBitmap(),
            text = displayName,
            subText = line.phoneNumber(),
        )
    } else {
        // This when has no else branch, so a new LineType must be handled here and in the label
        // above.
        val iconRes = when (line.lineType) {
            Line.LineType.LANDLINE -> R.drawable.img_landline
            Line.LineType.MOBILE -> R.drawable.img_mobile_line
        }

        TwoLinesImageListItem(
            modifier = modifier.fillMaxWidth(),
            icon = iconRes,
            iconTint = AppColors.palette.primary,
            text = displayName,
            subText = line.phoneNumber(),
        )
    }
}
