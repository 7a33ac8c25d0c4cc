/*
 * Draws a full-width header on the palette's header background, with a line icon and the given
 * product id in a padded row, then a divider below. The container, icon and text each carry a test
 * tag so UI tests can find them.
 */
package ui.ralsarex.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.text.AppColors
import app.ui.components.AppIcon
import app.ui.components.devicePriceDecimals
import app.placeholders.placeholder
import app.ui.spacers.HorizontalSpacer
import es.joimobile.mijoimobile.R

@Composable
fun renderPhoneNumberHeader(
    productId: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.palette.headerBackground)
            .testTag(tag = "phoneNumberHeader")
    ) {
        // Padding comes before placeholder(), so the placeholder modifier wraps only the area
        // inside the 16 dp by 12 dp padding.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).placeholder(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon(
                drawableResId = R.drawable.ic_line,
                contentDescription = null,
                modifier = Modifier.size(16.dp).testTag(tag = "phoneNumberHeaderIcon")
            )
            // Puts 8 dp between the 16 dp icon and the text.
            HorizontalSpacer(width = 8.dp)

            // The product id string is passed through unchanged; no formatting happens here.
            devicePriceDecimals(
                modifier = Modifier.testTag(tag = "phoneNumberHeaderProductIdText"),
                text = productId,
            )
        }
        // As the Column's second child, the divider spans the full width under the padded row and
        // marks the header's bottom edge.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.palette.divider
        )
    }
}
