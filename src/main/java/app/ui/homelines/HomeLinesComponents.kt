package app.ui.homelines

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.alert.HomeLineDescriptionHeader
import app.ui.components.ResourceContainer
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionItem
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewData
import com.miletec.apps.ui.ralsarex.home.lines.Line
import com.miletec.apps.ui.utils.AppUtils
import mini.Resource
import ui.home.singletons.HomeSingleLineSingletons

/**
 * The lines card of Home for a user with one line: the line's header (tap opens the line) and its
 * data and calls consumption. A failed consumption load shows the usage-error row, whose reload
 * icon calls [onSettingsChange] (which loads the consumption again).
 */
@Composable
fun HomeSingleLineContent(
    modifier: Modifier = Modifier,
    lineConsumptionResource: Resource<HomeLineConsumptionViewData>,
    line: Line,
    appUtils: AppUtils? = null,
    onLineClick: (String) -> Unit = {},
    onSettingsChange: () -> Unit = {},
) {
    Column(modifier = modifier.testTag("homeSingleLineContent")) {
        HomeLineDescriptionHeader(
            modifier = Modifier.clickable { onLineClick(line.productId) },
            appUtils = appUtils,
            line = line,
        )
        ResourceContainer(
            resource = lineConsumptionResource,
            onRetry = onSettingsChange,
            errorContent = HomeSingleLineSingletons.retryErrorLambda,
        ) { consumption ->
            Column(modifier = Modifier.fillMaxWidth()) {
                HomeLineConsumptionItem(consumption = consumption.dataConsumption)
                VerticalSpacer(height = 16.dp)
                HomeLineConsumptionItem(consumption = consumption.callsConsumption)
                VerticalSpacer(height = 16.dp)
            }
        }
    }
}

/**
 * The lines card of Home for a user with several lines: one header per line, divided, each opening
 * its line on a tap.
 */
@Composable
fun HomeMultipleLinesContent(
    modifier: Modifier = Modifier,
    lines: List<Line>,
    appUtils: AppUtils? = null,
    onLineClick: (String) -> Unit = {},
) {
    Column(modifier = modifier.testTag("homeMultipleLinesContent")) {
        lines.forEachIndexed { index, line ->
            if (index > 0) Divider()
            HomeLineDescriptionHeader(
                modifier = Modifier.clickable { onLineClick(line.productId) },
                appUtils = appUtils,
                line = line,
            )
        }
    }
}
