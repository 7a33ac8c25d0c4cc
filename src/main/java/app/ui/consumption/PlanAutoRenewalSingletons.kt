/*
 * Defines the plan auto-renewal icon as a 40 dp euro image with no content description and the
 * common consumption-list test tag.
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

object PlanAutoRenewalSingletons {
    /**
     * The lambda is stored once in the object and shared by every composition that reads it.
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
