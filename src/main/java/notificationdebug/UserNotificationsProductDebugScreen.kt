/*
 * Shows a debug list of one product's local usage notifications and lets the user reset a shown
 * notification's date or delete all of them. The screen composable observes the view model's
 * LiveData and passes the resulting Resource to the scaffold. The scaffold adds a top bar and
 * hands the Resource to the content composable. The content composable unwraps the Resource
 * through ResourceContainer and renders one row per notification. Clicks travel back up as
 * callbacks to the screen, which calls the view model, then shows a snackbar after a reset or
 * navigates back after a delete.
 */
package notificationdebug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewData
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import app.ui.components.BodyMediumEmphasisCenter
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.core.UsageAmount
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import com.miletec.apps.domain.workers.isGigabyteRange as isGigabyte
import com.miletec.apps.domain.workers.toGigabytes
import com.miletec.apps.domain.workers.toMegabytes
import app.fixtures.PreviewData
import java.math.BigDecimal
import kotlinx.coroutines.launch
import app.ui.listitems.ListItems
import mini.Resource
import app.placeholders.withPlaceholder
import ui.ralsarex.components.renderPhoneNumberHeader
import app.text.AppColors
import app.text.SchemeColors

/**
 * Stateless body of the screen that only reports clicks through its two callbacks. The defaults
 * are no-ops, so it can be composed without a view model. The reset callback receives account id,
 * subscription id, product id, type, value and the enabled flag, in that order.
 */
@Composable
fun UserNotificationsProductDebugContent(
    modifier: Modifier = Modifier,
    productId: String,
    resource: Resource<UserNotificationsDebugViewData>,
    onDeleteNotification: (String) -> Unit = { _ -> },
    onResetNotificationDate:
        (String, String, String, UserNotificationType, Any, Boolean) -> Unit = { _, _, _, _, _,
        _ ->
        Unit
    },
) {
    // Fixture state handed to ResourceContainer as its placeholder, so the layout has data to draw
    // before the real resource is used.
    val mockData =
        PreviewData.NotificationsDebugPreview.debugState
    ResourceContainer(
        resource = resource,
        placeholder = mockData,
        content = { userNotificationsViewData ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                renderPhoneNumberHeader(productId)
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.palette.divider
                )

                // The map is keyed by product id, and the lookup further down uses the productId
                // parameter as the key.
                val phoneNotificationMap = userNotificationsViewData
                    .userNotificationsPreferenceMap

                // A null or empty map ends the content lambda right after the message. In that
                // case neither notification rows nor the delete prompt at the bottom are drawn.
                if (phoneNotificationMap == null || phoneNotificationMap.isEmpty()) {
                    // There is no Local Notifications for this device yet

                    Column(
                        modifier =
                            modifier
                                .padding(16.dp)
                                .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        BodyMediumEmphasisCenter(
                            modifier = Modifier.withPlaceholder(),
                            text = "It seems you don't have any Local Notifications"
                        )
                    }
                    return@ResourceContainer
                }

                // A non-empty map can still lack this product. The config is then null and the
                // loop is skipped, leaving only the header and the delete prompt.
                val userNotificationsConfig: UserNotificationsConfig? =
                    phoneNotificationMap[productId]

                userNotificationsConfig?.userNotificationDataMap?.forEach { notification ->
                    val type = notification.type
                    // Each branch casts the untyped value according to the notification type. DATA
                    // and CALLS require a Long, and ADDITIONAL_CHARGES requires a Double. Any
                    // other runtime type makes the cast throw a ClassCastException while
                    // composing.
                    val amount = when (type) {
                        UserNotificationType.DATA -> {
                            // Chooses the display unit from the raw value, so a value in the
                            // gigabyte range is shown in GB and smaller values are shown in MB.
                            if ((notification.value as Long).isGigabyte()) {
                                val amountGigaBytes = (notification.value as Long).toGigabytes()
                                val usageAmount = UsageAmount(amountGigaBytes, UsageAmount.DataUnit.GB)
                                usageAmount.format(0)
                            } else {
                                val amountMegaBytes = (notification.value as Long).toMegabytes()
                                val usageAmount = UsageAmount(amountMegaBytes, UsageAmount.DataUnit.MB)
                                usageAmount.format(0)
                            }
                        }
                        UserNotificationType.CALLS -> {
                            // Narrows the Long to Int, which keeps only the low 32 bits for values
                            // outside the Int range.
                            val minutes = (notification.value as Long).toInt()
                            val usageAmount = UsageAmount(minutes, UsageAmount.DataUnit.MIN)
                            usageAmount.format(0)
                        }
                        UserNotificationType.ADDITIONAL_CHARGES -> {
                            // The BigDecimal(Double) constructor keeps the exact binary value of
                            // the double, so 0.1 becomes 0.1000000000000000055… before
                            // formatCurrency formats it.
                            val amountEuros: Double = notification.value as Double
                            formatCurrency(
                                BigDecimal(amountEuros),
                                euro
                            )
                        }
                    }

                    // The label is built from the same type as the amount, so each row pairs a
                    // type-specific prefix with the formatted amount.
                    val label = when (notification.type) {
                        UserNotificationType.DATA -> "Consumo de datos: $amount"
                        UserNotificationType.CALLS -> "Consumo de llamadas: $amount"
                        UserNotificationType.ADDITIONAL_CHARGES -> "Consumo de gasto adicional: $amount"
                    }
                    // The caption tells the user whether tapping will do anything, because the
                    // click handler below only acts when dateShown is set.
                    val text = if (notification.dateShown != null) {
                        "Tap to delete local notification date"
                    } else {
                        "Date not set"
                    }

                    // Value handed back on reset, typed by the notification kind
                    val notificationData: Number = when (notification.type) {
                        // Casting again here keeps the original Long or Double that is sent back
                        // on reset, rather than the formatted display string.
                        UserNotificationType.DATA, UserNotificationType.CALLS -> notification.value as Long
                        UserNotificationType.ADDITIONAL_CHARGES -> notification.value as Double
                    }

                    ListItems.threeLinesTextListItem(
                        modifier = Modifier
                            .clickable {
                                // Rows with no dateShown ignore taps. The config is a local val
                                // already dereferenced by the loop, so it is non-null inside this
                                // lambda.
                                if (notification.dateShown != null) {
                                    onResetNotificationDate(
                                        userNotificationsConfig.accountId,
                                        userNotificationsConfig.subscriptionId,
                                        productId,
                                        notification.type,
                                        notificationData,
                                        notification.enabled
                                    )
                                }
                            },
                        label = label,
                        caption = text
                    )
                    // Separates consecutive rows, and one is also drawn after the last row.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.overlayColor
                    )
                }

                // Drawn after the loop whenever the map is non-empty, even when it has no entry
                // for this product.
                Column(
                    modifier =
                        modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BodyMediumEmphasisCenter(
                        modifier = Modifier
                            .withPlaceholder()
                            .clickable {
                                // Deletes by product id, not per notification, so every
                                // notification of the product is affected by one tap.
                                onDeleteNotification(productId)
                            },
                        text = "Tap to delete local notifications"
                    )
                }
            }
        }
    )
}

/**
 * Wraps the content in AppScaffold with a titled top bar whose navigation click calls onBack. The
 * same scaffoldState is received from the screen, so snackbars launched there appear in this
 * scaffold.
 */
@Composable
fun UserNotificationsProductDebugScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    productId: String,
    resource:
        Resource<UserNotificationsDebugViewData>,
    onDeleteNotification: (String) -> Unit = { _ -> },
    onResetNotificationDate:
        (String, String, String, UserNotificationType, Any, Boolean) -> Unit = { _, _, _, _, _,
        _ ->
        Unit
    },
    onBack: () -> Unit = {}
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = "Edit Local Notifications",
                onNavigationClick = onBack
            )
        }
    ) {
        UserNotificationsProductDebugContent(
            modifier = modifier,
            productId = productId,
            resource = resource,
            onDeleteNotification = onDeleteNotification,
            onResetNotificationDate = onResetNotificationDate
        )
    }
}

/**
 * Stateful entry point that connects the scaffold's callbacks to the view model and owns the
 * coroutine scope and scaffold state used for feedback.
 */
@Composable
fun UserNotificationsProductDebugScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    productId: String,
    viewModel: UserNotificationsDebugViewModel,
    onBack: () -> Unit = {}
) {
    viewModel.trackViewModelLifecycle()
    // observeAsState supplies the given initial Resource until the LiveData emits, and recomposes
    // on each later emission.
    val resource by viewModel.liveData.observeAsState(
        initial = Resource
            .a()
    )
    // showSnackbar is a suspend function, so the non-suspending click callback needs a
    // composition-bound scope to launch it. Coroutines in this scope are cancelled when the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // After a delete the screen navigates back immediately and does not wait for any new resource
    // from the view model.
    UserNotificationsProductDebugScaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        productId = productId,
        resource = resource,
        onDeleteNotification = { productId ->
            viewModel.deleteCurrentNotifications(productId)
            onBack()
        },
        onResetNotificationDate = {
                accountId: String, subscriptionId: String, productId: String,
                type: UserNotificationType, value: Any, enabled: Boolean ->
            viewModel.resetUserNotificationDate(
                accountId,
                subscriptionId,
                productId,
                type,
                value,
                enabled
            )

            coroutineScope.launch {
                // Launching keeps the callback non-blocking while the snackbar suspends until
                // dismissed. The productId shown is the lambda parameter, which shadows the outer
                // parameter.
                scaffoldState.snackbarHostState
                    .showSnackbar("Reset date for $productId")
            }
        },
        onBack = onBack
    )
}
