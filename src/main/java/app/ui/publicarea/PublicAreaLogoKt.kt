/*
 * Draws the public-area logo at a size the caller picks, inside AppEnvironmentInfoWrapper. The
 * caller's modifier is widened to full width and inset from the start edge before it is passed on,
 * while the horizontal alignment is forwarded unchanged.
 */
package app.ui.publicarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.components.AppEnvironmentInfoWrapper
import app.ui.components.AppImage
import es.joimobile.mijoimobile.R

@Composable
fun PublicAreaLogoImage(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal,
    startPadding: Dp,
    logoSize: Dp
) {
    // An 8 dp vertical spacing is passed to the wrapper along with the caller's alignment.
    AppEnvironmentInfoWrapper(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    start = startPadding
                ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        alignment = horizontalAlignment
    ) {
        // logoSize sizes only the image, while startPadding insets the whole wrapper. For example,
        // 16 dp and 48 dp give a 48 dp square logo 16 dp in from the start edge.
        AppImage(
            R.drawable.logo_public_area,
            null,
            modifier = Modifier.size(logoSize)
        )
    }
}
