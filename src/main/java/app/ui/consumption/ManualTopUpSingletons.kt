/*
 * Provides ManualTopUpItem's leading icon: the same 40 dp euro image and test tag that the other
 * charge rows use.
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

object ManualTopUpSingletons {
    /**
     * A single lambda instance lives in this object, so rows do not each create their own.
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
