/*
 * Renders a scrollable screen listing the usage-notification settings of one product, with one
 * tappable row per UserNotificationType. The view-model overload observes liveData as Compose
 * state and hands the resulting Resource to the stateless overload. The stateless overload wraps
 * it in AppScaffold and ResourceContainer, which passes the view data to RenmeLorContent.
 * RenmeLorContent draws the header and one RenmeLorItem per enum constant. Each item looks up its
 * own entry in the shared config list, builds a title and subtitle, and on click calls
 * navigateToUserNotification with the subscription id, product id and type.
 */
package renmelor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.UsageAmount
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.core.MoneyAndTimeFormatter
import app.fixtures.PreviewData
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.text.SchemeColors
import app.ui.components.AppScaffold
import app.ui.components.Heading4
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.listitems.ListItems
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.RenmeLorViewData
import com.miletec.apps.ui.ralsarex.usernotifications.RenmeLorViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import mini.Resource
import ui.ralsarex.components.renderPhoneNumberHeader

/**
 * Screen entry point: observes the view model and renders the notifications list.
 */
@Composable
fun RenmeLorScreen(
    viewModel: RenmeLorViewModel,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    subscriptionId: String,
    productId: String,
    navigateToUserNotification: (subscriptionId: String, productId: String, userNotificationType: UserNotificationType) -> Unit,
    onBack: () -> Unit = {}
) {
    viewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(productId))

    // observeAsState recomposes this function each time liveData emits; before the first emission
    // the given initial Resource is used.
    val observableData: Resource<RenmeLorViewData> by viewModel.liveData.observeAsState(Resource.a())

    // The first positional argument is a ScaffoldState, not a RenmeLorViewModel, so this call
    // resolves to the stateless overload below rather than recursing into this one.
    RenmeLorScreen(
        scaffoldState,
        observableData,
        subscriptionId,
        productId,
        navigateToUserNotification,
        onBack
    )
}

/**
 * Scaffold with top bar; the body shows the list once the resource holds data.
 */
@Composable
fun RenmeLorScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<RenmeLorViewData>,
    subscriptionId: String,
    productId: String,
    navigateToUserNotification: (subscriptionId: String, productId: String, userNotificationType: UserNotificationType) -> Unit,
    onBack: () -> Unit = {}
) {
    // The padding that AppScaffold passes to content is discarded by the underscore parameter.
    // ResourceContainer receives preview preference data as its placeholder, and its content
    // lambda gets the RenmeLorViewData as it.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBack,
                title = stringResource(R.string.notifications_navbar_title),
                showNavigationIcon = true,
            )
        },
        content = { _ ->
            ResourceContainer(
                resource = resource,
                placeholder = PreviewData.NotificationsPreview.preferenceState,
                content = {
                    RenmeLorContent(
                        subscriptionId,
                        productId,
                        it,
                        navigateToUserNotification
                    )
                }
            )
        }
    )
}

/**
 * Header with the phone number and intro texts, followed by one item per notification type.
 */
@Composable
fun RenmeLorContent(
    subscriptionId: String,
    productId: String,
    viewData: RenmeLorViewData,
    navigateToUserNotification: (subscriptionId: String, productId: String, userNotificationType: UserNotificationType) -> Unit
) {
    // The config and its list may both be null. The null is passed down unchanged, and
    // RenmeLorItem then shows the disabled subtitle for every type.
    val userNotificationsConfig = viewData.userNotificationsConfig
    val userNotificationDataList: List<UserNotificationData>? = userNotificationsConfig?.userNotificationDataMap
    // Rows come from the enum constants in declaration order, not from the config list, so a type
    // with no config entry still gets a row.
    val listTypes = UserNotificationType.values()

    // verticalScroll lets the header plus all rows scroll together when they exceed the screen
    // height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // The header sits at full width above a divider, while the texts below get 16.dp
        // horizontal padding.
        renderPhoneNumberHeader(
            productId = productId,
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.palette.titledDialogDividerColor
        )
        VerticalSpacer(
            height = 16.dp
        )

        Heading4(
            modifier = Modifier.padding(horizontal = 16.dp).withPlaceholder(),
            text = stringResource(R.string.notifications_data_title)
        )
        VerticalSpacer(
            height = 8.dp
        )
        BodyMediumEmphasisLeft(
            modifier = Modifier.padding(horizontal = 16.dp).withPlaceholder(),
            text = stringResource(R.string.notifications_data_text)
        )
        VerticalSpacer(
            height = 16.dp
        )

        // With the three constants DATA, CALLS and ADDITIONAL_CHARGES, lastIndex is 2, so dividers
        // follow indices 0 and 1 only, giving two dividers.
        listTypes.forEachIndexed { index, userNotificationType ->
            RenmeLorItem(
                subscriptionId,
                productId,
                userNotificationType,
                userNotificationDataList,
                navigateToUserNotification
            )
            // Dividers only between items, not after the last one
            if (index < listTypes.lastIndex) {
                val dividerModifier = Modifier
                    .fillMaxWidth()
                Divider(dividerModifier, color = SchemeColors.overlayColor)
            }
        }
    }
}

/**
 * One notification type with its configured threshold, or the disabled text when it has none.
 */
@Composable
fun RenmeLorItem(
    subscriptionId: String,
    productId: String,
    userNotificationType: UserNotificationType,
    userNotificationDataList: List<UserNotificationData>?,
    navigateToUserNotification: (subscriptionId: String, productId: String, userNotificationType: UserNotificationType) -> Unit
) {
    // If several entries share the same type, the first one wins; a null list or no match yields
    // null.
    val userNotificationData: UserNotificationData? =
        userNotificationDataList?.firstOrNull { it.type == userNotificationType }

    // The when is used as an expression over the enum without an else, so it must cover every
    // constant; adding a constant to UserNotificationType requires a branch here. The resulting
    // Pair is destructured into the list item's label and caption.
    val (title, subtitle) = when (userNotificationType) {
        // A type counts as disabled both when it has no entry and when its entry has enabled set
        // to false; either case shows the same disabled subtitle.
        UserNotificationType.DATA -> Pair(
            stringResource(R.string.notifications_data_consumption_title),
            if (userNotificationData == null || !userNotificationData.enabled) {
                stringResource(R.string.notifications_consumption_disabled_subtitle)
            } else {
                // Data thresholds are stored as a Long and shown in GB or MB
                val amountStr =
                    if (MoneyAndTimeFormatter.isGigabytes(userNotificationData.value as Long)) {
                        // isGigabytes decides the unit, and the amount is converted to whole
                        // GB or MB before formatting.
                        UsageAmount(
                            MoneyAndTimeFormatter.bytesToGigabytes(userNotificationData.value as Long),
                            UsageAmount.DataUnit.GB
                        )
                            .format(0)
                    } else {
                        // The value is below the gigabyte cutoff here, so it is converted to
                        // megabytes and formatted with zero decimals.
                        UsageAmount(
                            MoneyAndTimeFormatter.bytesToMegabytes(userNotificationData.value as Long),
                            UsageAmount.DataUnit.MB
                        )
                            .format(0)
                    }
                // All three types share this enabled format string, so only the formatted amount
                // differs between them.
                stringResource(
                    R.string.notifications_consumption_enabled_subtitle,
                    amountStr
                )
            }
        )
        UserNotificationType.CALLS -> Pair(
            stringResource(R.string.notifications_calls_consumption_title),
            if (userNotificationData == null || !userNotificationData.enabled) {
                stringResource(R.string.notifications_consumption_disabled_subtitle)
            } else {
                // For calls, the stored Long is a number of minutes, narrowed to Int for
                // UsageAmount and formatted with zero decimals.
                val amountStr = UsageAmount((userNotificationData.value as Long).toInt(), UsageAmount.DataUnit.MIN)
                    .format(0)
                stringResource(
                    R.string.notifications_consumption_enabled_subtitle,
                    amountStr
                )
            }
        )
        UserNotificationType.ADDITIONAL_CHARGES -> Pair(
            stringResource(R.string.notifications_additional_charges_consumption_title),
            if (userNotificationData == null || !userNotificationData.enabled) {
                stringResource(R.string.notifications_consumption_disabled_subtitle)
            } else {
                // For additional charges, the value is read as a Double rather than a Long. It is
                // wrapped in a BigDecimal and formatted as a euro amount.
                val amountStr = formatCurrency(
                    BigDecimal(userNotificationData.value as Double),
                    euro
                )
                stringResource(
                    R.string.notifications_consumption_enabled_subtitle,
                    amountStr
                )
            }
        )
    }

    // remember keeps the same click lambda across recompositions and rebuilds it only when the
    // callback, either id or the type changes, so the lambda always captures the current values.
    val onClick = remember(navigateToUserNotification, subscriptionId, productId, userNotificationType) {
        {
            navigateToUserNotification(
                subscriptionId,
                productId,
                userNotificationType
            )
        }
    }

    // The title becomes the label and the enabled or disabled subtitle becomes the caption of a
    // three-line list item.
    ListItems.threeLinesTextListItem(
        label = title,
        caption = subtitle,
        onClick = onClick
    )
}
