/*
 * Supplies the 40 dp euro icon for bonus auto-renewal rows, with a null content description and
 * the shared consumption-list test tag.
 */
package app.ui.consumption

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.placeholders.withPlaceholder
import app.ui.components.AppImage
import es.joimobile.mijoimobile.R

object BonusAutoRenewalSingletons {
    /**
     * Because the lambda is stored in a val of an object, every row reuses this single instance.
     */
    val content: @Composable () -> Unit = {
        AppImage(
            drawableId = R.drawable.img_euro,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .withPlaceholder()
                .testTag("dailyConsumptionListIconTag")
        )
    }
}
