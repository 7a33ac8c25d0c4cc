/*
 * Supplies one composable icon that daily consumption rows share: a 40 dp data image with a
 * placeholder modifier and a test tag.
 */
package ui.dailyconsumption

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.placeholders.placeholder
import app.ui.components.AppImage
import es.joimobile.mijoimobile.R

internal object DailyConsumptionSingletons {
    /**
     * Built once with the object, so each row passes the same lambda instance.
     */
    val iconLambda: @Composable () -> Unit = {
        AppImage(
            drawableId = R.drawable.img_data,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .placeholder()
                .testTag("dailyConsumptionListIconTag")
        )
    }
}
