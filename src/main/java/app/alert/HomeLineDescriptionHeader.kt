package app.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.listitems.ListItems
import app.ui.theme.Brand
import com.miletec.apps.ui.ralsarex.home.lines.Line
import com.miletec.apps.ui.utils.AppUtils
import es.joimobile.mijoimobile.R

@Composable
fun HomeLineDescriptionHeader(
    modifier: Modifier = Modifier, appUtils: AppUtils? = null, line: Line
) {
    val context = LocalContext.current
    // With no appUtils the lookup is skipped and contact stays null. Only MOBILE is looked up as a
    // mobile contact; any other type is looked up as a landline.
    val contact = appUtils?.contactInfo(
        context,
        line.name,
        line.phone,
        if (line.type == Line.LineType.MOBILE) AppUtils.ContactKind.MOBILE else AppUtils.ContactKind.LANDLINE
    )

    // Fall back to a generic line label when no contact name is known
    val displayName = contact?.name ?: when (line.type) {
        Line.LineType.LANDLINE -> stringResource(R.string.general_landline)
        Line.LineType.MOBILE -> stringResource(R.string.general_mobile_line)
    }

    // The contact photo is used only when a contact was found and has a bitmap; otherwise the line
    // type picks a drawable.
    if (contact != null && contact.iconBitmap != null) {

        ListItems.twoLinesImageListItem(
            modifier = modifier.fillMaxWidth(),
            image = contact.iconBitmap.asImageBitmap(),
            tint = Brand.primaryColor(),
            title = displayName,
            subtitle = line.name,
        )
    } else {
        // This when has no else branch, so a new LineType must be handled here and in the label
        // above.
        val iconRes = when (line.type) {
            Line.LineType.LANDLINE -> R.drawable.img_landline
            Line.LineType.MOBILE -> R.drawable.img_mobile_line
        }

        ListItems.twoLinesIconImageListItem(
            modifier = modifier.fillMaxWidth(),
            iconRes = iconRes,
            tint = Brand.primaryColor(),
            title = displayName,
            subtitle = line.name,
        )
    }
}
