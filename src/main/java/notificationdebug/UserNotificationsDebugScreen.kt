/*
 * Lists the local notifications the app keeps, grouped by product, inside a scaffold with a back
 * arrow, for debugging. The screen observes the view model's LiveData and hands each resource to
 * the content. The content draws either an empty message, or one row per product followed by a
 * delete-all row. Product taps and the delete go back out through callbacks; the content holds no
 * state of its own.
 */
package notificationdebug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fixtures.PreviewData
import app.placeholders.withPlaceholder
import app.text.SchemeColors
import app.ui.components.AppScaffold
import app.ui.components.BodyMediumEmphasisCenter
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.listitems.ListItems
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewData
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import mini.Resource

/**
 * The local notifications the app keeps, one row per product (its notifications and the account
 * and subscription they belong to). A row opens that product's notifications; the last row deletes
 * them all.
 */
@Composable
fun UserNotificationsDebugContent(
    modifier: Modifier = Modifier,
    resource: Resource<UserNotificationsDebugViewData>,
    onProductClick: (String) -> Unit = { _ -> },
    onDeleteAllNotifications: () -> Unit = {}
) {
    // The content lambda receives UserNotificationsDebugViewData, and the preview debug state is
    // supplied as the placeholder value.
    ResourceContainer(
        resource = resource,
        placeholder = PreviewData.NotificationsDebugPreview.debugState,
        content = { userNotificationsViewData ->
            Column(
                modifier = modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The map may be null; isNullOrEmpty lets the code below use it as non-null.
                val notificationMap = userNotificationsViewData.userNotificationsPreferenceMap
                // As on the product screen, a null map and an empty one show the same message.
                if (notificationMap.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        BodyMediumEmphasisCenter(
                            modifier = Modifier.withPlaceholder(),
                            text = "It seems you don't have any Local Notifications"
                        )
                    }
                    // Leaves the content lambda through the inline Column, so the empty case shows
                    // only the message and no delete-all row.
                    return@ResourceContainer
                }

                // One row per entry, in the map's iteration order. For example, three
                // notifications for account A1 and subscription S1 give the caption "3 local
                // notifications · A1 / S1", and a tap passes the entry's key.
                notificationMap.forEach { (productId, config) ->
                    ListItems.threeLinesTextListItem(
                        modifier = Modifier.withPlaceholder(),
                        label = productId,
                        caption = "${config.userNotificationDataMap.size} local notifications · " +
                            "${config.accountId} / ${config.subscriptionId}",
                        onClick = { onProductClick(productId) }
                    )
                    // A divider follows every row, including the last, which separates it from the
                    // delete-all row.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.overlayColor
                    )
                }

                // Reached only with at least one product, so there is always something to delete
                // here.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only the text is clickable, not the padded column around it.
                    BodyMediumEmphasisCenter(
                        modifier = Modifier
                            .withPlaceholder()
                            .clickable { onDeleteAllNotifications() },
                        text = "Tap to delete all local notifications"
                    )
                }
            }
        }
    )
}

@Composable
fun UserNotificationsDebugScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: UserNotificationsDebugViewModel,
    onProductClick: (String) -> Unit = { _ -> },
    onBack: () -> Unit = {}
) {
    viewModel.trackViewModelLifecycle()
    // Resource.a() is the idle resource, which the content gets until the LiveData holds a value.
    val resource by viewModel.liveData.observeAsState(initial = Resource.a())
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = "Edit Local Notifications",
                onNavigationClick = onBack
            )
        }
    ) {
        // Product taps pass through unchanged; a delete-all tap calls the view model's
        // deleteAllNotifications by reference.
        UserNotificationsDebugContent(
            modifier = modifier,
            resource = resource,
            onProductClick = onProductClick,
            // The list stays open: the store's change empties it.
            onDeleteAllNotifications = viewModel::deleteAllNotifications
        )
    }
}
