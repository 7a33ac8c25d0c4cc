/*
 * Shows a Netflix activation alert on the home screen only when the loaded data asks for it.
 * HomeNetflixScreen passes the resource to ResourceContainer with preview placeholder data, and
 * its content lambda decides whether anything is drawn. HomeNetflixContent then stacks a 16dp
 * spacer above an AlertCard built from string resources. The card's link is the only path that
 * calls onAction, which receives the product and subscription ids from the view data.
 */
package app.ui.netflix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alert.AlertCard
import app.alert.NotificationStyle
import app.fixtures.PreviewData
import app.ui.components.ResourceContainer
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewData
import es.joimobile.mijoimobile.R
import mini.Resource

@Composable
fun HomeNetflixScreen(
    modifier: Modifier = Modifier,
    resource: Resource<HomeNetflixViewData>,
    onAction: (String, String) -> Unit = { _, _ -> },
) {
    ResourceContainer(
        resource = resource,
        placeholder = PreviewData.HomeLinesPreview.NetflixPreview.netflix,
        content = { viewData ->
            if (viewData.showNetflixActivation && !viewData.isLegacy) {
                HomeNetflixContent(
                    modifier = modifier,
                    viewData = viewData,
                    onAction = onAction
                )
            }
        }
    )
}

@Composable
internal fun HomeNetflixContent(
    modifier: Modifier = Modifier,
    viewData: HomeNetflixViewData,
    onAction: (String, String) -> Unit = { _, _ -> },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(height = 16.dp)
        // The link handler force-unwraps productId and subscriptionId, so both must be non-null
        // whenever this card is shown, or tapping the link throws a NullPointerException.
        AlertCard(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("homeNetflixCardContent"),
            level = NotificationStyle.ALERT,
            title = stringResource(R.string.netflix_home_notification_activation_title),
            message = stringResource(R.string.netflix_home_notification_activation_text),
            linkText = stringResource(R.string.netflix_home_notification_activation_action),
            onLinkClick = {
                onAction(viewData.productId!!, viewData.subscriptionId!!)
            },
            onClose = null
        )
    }
}
