/*
 * Defines a 40 dp SMS image, unlike the euro image in the other icon objects, with the same
 * placeholder modifier and test tag.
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

object SmsSingletons {
    /**
     * Tests matching on the tag cannot tell this icon from the euro icons, because the tag string
     * is identical.
     */
    val content: @Composable () -> Unit = {
        AppImage(
            drawableId = R.drawable.img_sms,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .withPlaceholder()
                .testTag("dailyConsumptionListIconTag")
        )
    }
}
