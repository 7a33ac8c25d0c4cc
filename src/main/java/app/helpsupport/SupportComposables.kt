/*
 * Provides a reusable row that shows an icon, an 8 dp gap and a link-styled help label.
 */
package app.helpsupport

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.AppImage
import app.ui.components.link
import app.ui.spacers.HorizontalSpacer
import es.joimobile.mijoimobile.R

object SupportComposables {

    /**
     * Kept as a lambda value so callers can pass it directly as composable content.
     */
    val supportComposable = @Composable {
        Row {
            AppImage(R.drawable.ic_whatsapp, null)
            HorizontalSpacer(width = 8.dp)
            link(text = stringResource(R.string.help_whatsapp_button))
        }
    }

}
