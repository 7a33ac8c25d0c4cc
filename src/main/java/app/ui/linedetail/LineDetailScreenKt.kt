/*
 * Renders the detail screen for one line from two view models: consumption data is always loaded,
 * and balance header data is loaded only once consumption arrives. LineDetailScreen starts the
 * consumption load and observes its LiveData. When a successful prepaid result arrives, it starts
 * the balance load, and it turns both LiveData streams into Compose state. That state goes through
 * LineDetailScaffold into LineDetailContent, which draws nothing of its own until the consumption
 * resource is ready. It then stacks the consumption section, the prepaid balance card and, for
 * mobile lines, the services card.
 */
package app.ui.linedetail

import androidx.compose.foundation.background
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.placeholders.LocalLoadingState
import app.text.AppColors
import app.text.ProgressColors
import app.text.SchemeColors
import app.ui.cards.CardContainer
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.listitems.ListItems
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderScreen
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewData
import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.ralsarex.products.HomeProductItem
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewData
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewModel
import mini.Resource
import es.joimobile.mijoimobile.R

/**
 * Stateless layout driven only by the two resources and callbacks passed in. The consumption
 * resource's data decides which sections appear, and lineType decides whether services are shown.
 */
@Composable
fun LineDetailContent(
    modifier: Modifier = Modifier,
    balanceHeaderResource: Resource<HomeBalanceHeaderViewData>,
    lineDetailConsumptionResource: Resource<LineDetailConsumptionViewData>,
    lineType: HomeProductItem.LineItem.LineType,
    onPlanClick: () -> Unit = {},
    onBonusClick: () -> Unit = {},
    onBalanceClick: (BalanceHeaderViewData) -> Unit = {},
    onRechargeClick: () -> Unit = {},
    onSwitchChange: (newState: Boolean) -> Unit = {},
    onServicePlanClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onWidgetsClick: () -> Unit = {},
    onNotificationsClick: () -> Unit = {},
    onRetryButtonClick: () -> Unit,
){
    // The view data is built only from the stores (its constructor is private), so there is no
    // placeholder: nothing is drawn while it loads.
    ResourceContainer(
        resource = lineDetailConsumptionResource,
        onRetry = onRetryButtonClick
    ) { data ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(ProgressColors.disabledColor)
                .verticalScroll(rememberScrollState())
        ) {
            // The caller's modifier is reapplied here and to every child below, so anything set on
            // it takes effect at each nesting level, not only on the outer column.
            Column(modifier = modifier
                .fillMaxWidth()
                .background(AppColors.palette.surface)) {
                // Receives the whole resource rather than the unwrapped data. Its toggle is wired
                // to the same onSwitchChange callback that the services add-ons row uses.
                LineDetailConsumptionScreen(
                    modifier = modifier,
                    lineDetailConsumptionResource = lineDetailConsumptionResource,
                    isPrepaid = data.isPrepaid,
                    onDetailsClick = onPlanClick,
                    onToggle = onSwitchChange,
                    onAdditionalChargesClick = onBonusClick,
                )
            }
            Column(modifier = modifier) {
                // The balance card appears as soon as consumption says prepaid, but the balance
                // resource is loaded afterwards, so the card can first show whatever state the
                // header screen draws for a not-yet-loaded resource.
                if(data.isPrepaid) {
                    PrepaidBalanceContent(
                        modifier = modifier,
                        balanceHeaderResource = balanceHeaderResource,
                        onBalanceClick = onBalanceClick,
                        onRechargeClick = onRechargeClick
                    )
                }
                // Services are shown only for MOBILE lines. For those lines the add-on, plan and
                // widget rows still depend on flags from the consumption data.
                if(lineType == HomeProductItem.LineItem.LineType.MOBILE) {
                    ServicesContent(
                        modifier = modifier,
                        addonsCount = data.activeBonusesQuantity,
                        showAddons = data.canAddBonus,
                        isPrepaid = data.isPrepaid,
                        showPlan = data.showTariffs,
                        showWidgets = data.showWidgets,
                        onAddonsChange = onSwitchChange,
                        onPlanClick = onServicePlanClick,
                        onSettingsClick = onSettingsClick,
                        onWidgetsClick = onWidgetsClick,
                        onNotificationsClick = onNotificationsClick
                    )
                }
            }
        }
    }
}

/**
 * Stateful entry point: owns loading and observation, then hands plain resources and callbacks to
 * LineDetailScaffold. subscriptionId and productId are used for every load, including retries.
 */
@Composable
fun LineDetailScreen(
    modifier: Modifier = Modifier,
    balanceHeaderViewModel: HomeBalanceHeaderViewModel,
    lineDetailConsumptionViewModel: LineDetailConsumptionViewModel,
    subscriptionId: String,
    productId: String,
    lineType: HomeProductItem.LineItem.LineType,
    onPlanClick: () -> Unit = {},
    onBonusClick: () -> Unit = {},
    onBalanceClick: (BalanceHeaderViewData) -> Unit = {},
    onRechargeClick: () -> Unit = {},
    onSwitchChange: (newState: Boolean) -> Unit = {},
    onServicePlanClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onNotificationsClick: () -> Unit = {},
    onWidgetsClick: () -> Unit = {},
){
    // Keys the DisposableEffect below, so a different lifecycle owner causes the old observer to
    // be removed and a new one registered on the new owner.
    val lifecycleOwner = LocalLifecycleOwner.current
    // When LocalLoadingState is true, neither setup nor the observer runs. The LiveData values are
    // still read below, so the screen shows whatever the view models already hold.
    if(!LocalLoadingState.current) {
        // Runs once while this composable stays in the composition, so setup and the observer
        // registration are not repeated on recomposition. The observer is removed when this
        // composable leaves the composition and fires on every emission meanwhile, so balance
        // setup runs again for each later successful prepaid result, including those after a retry.
        LaunchedEffect(Unit){
            // Starts the consumption load. The balance load is not started here because it depends
            // on the result being prepaid.
            lineDetailConsumptionViewModel.setup(subscriptionId, productId)
        }
        DisposableEffect(lifecycleOwner){
            // The balance header is only loaded for prepaid lines
            val observer = Observer<Resource<LineDetailConsumptionViewData>> {
                // get() is only reached after isSuccess, so failed or loading results never unwrap
                // data. Non-prepaid successes trigger nothing.
                if(it.isSuccess && it.get().isPrepaid){
                    balanceHeaderViewModel.setup(subscriptionId, productId)
                }
            }
            // LiveData delivers only while the owner is at least STARTED, and it delivers the
            // current value on registration, so an already successful prepaid result triggers
            // balance setup immediately.
            lineDetailConsumptionViewModel.liveData.observe(lifecycleOwner, observer)
            onDispose {
                lineDetailConsumptionViewModel.liveData.removeObserver(observer)
            }
        }
    }
    // Resource.a() is the value used until each LiveData emits. Reading both here makes every
    // emission recompose the whole screen.
    val balanceHeaderResource by balanceHeaderViewModel.liveData.observeAsState(Resource.a())
    val lineDetailConsumptionResource by lineDetailConsumptionViewModel.liveData.observeAsState(Resource.a())

    // Retry calls loadConsumptionAndBonuses instead of setup. If the reloaded result is a prepaid
    // success, the observer above starts the balance load again.
    LineDetailScaffold(
        modifier = modifier,
        balanceHeaderResource = balanceHeaderResource,
        lineDetailConsumptionResource = lineDetailConsumptionResource,
        lineType = lineType,
        onPlanClick = onPlanClick,
        onBonusClick = onBonusClick,
        onBalanceClick = onBalanceClick,
        onRechargeClick = onRechargeClick,
        onSwitchChange = onSwitchChange,
        onServicePlanClick = onServicePlanClick,
        onSettingsClick = onSettingsClick,
        onWidgetsClick = onWidgetsClick,
        onNotificationsClick = onNotificationsClick,
        onRetryButtonClick = {
            lineDetailConsumptionViewModel.loadConsumptionAndBonuses(subscriptionId, productId)
        }
    )
}

/**
 * Thin wrapper that places LineDetailContent in AppScaffold. scaffoldState defaults to a
 * remembered state, so callers only pass one when they need to control it.
 */
@Composable
fun LineDetailScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    balanceHeaderResource: Resource<HomeBalanceHeaderViewData>,
    lineDetailConsumptionResource: Resource<LineDetailConsumptionViewData>,
    lineType: HomeProductItem.LineItem.LineType,
    onPlanClick: () -> Unit = {},
    onBonusClick: () -> Unit = {},
    onBalanceClick: (BalanceHeaderViewData) -> Unit = {},
    onRechargeClick: () -> Unit = {},
    onSwitchChange: (newState: Boolean) -> Unit = {},
    onServicePlanClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onWidgetsClick: () -> Unit = {},
    onNotificationsClick: () -> Unit = {},
    onRetryButtonClick: () -> Unit = {},
){
    AppScaffold(
        scaffoldState = scaffoldState,
    ) {
        LineDetailContent(
            modifier = modifier,
            balanceHeaderResource = balanceHeaderResource,
            lineDetailConsumptionResource = lineDetailConsumptionResource,
            lineType = lineType,
            onPlanClick = onPlanClick,
            onBonusClick = onBonusClick,
            onBalanceClick = onBalanceClick,
            onRechargeClick = onRechargeClick,
            onSwitchChange = onSwitchChange,
            onServicePlanClick = onServicePlanClick,
            onSettingsClick = onSettingsClick,
            onWidgetsClick = onWidgetsClick,
            onNotificationsClick = onNotificationsClick,
            onRetryButtonClick = onRetryButtonClick
        )
    }
}

/**
 * Shows the balance header in a padded card. The padding uses a fresh Modifier, while the caller's
 * modifier goes to the header itself. Both the single-balance and empty-balance events go to
 * onBalanceClick, so the caller must handle both cases through one callback.
 */
@Composable
fun PrepaidBalanceContent(
    modifier: Modifier = Modifier,
    balanceHeaderResource: Resource<HomeBalanceHeaderViewData>,
    onBalanceClick: (BalanceHeaderViewData) -> Unit = {},
    onRechargeClick: () -> Unit = {},
) {
    CardContainer(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
    ) {
        HomeBalanceHeaderScreen(
            modifier = modifier,
            resource = balanceHeaderResource,
            onSingleBalance = onBalanceClick,
            onEmptyBalance = onBalanceClick,
            onClick = onRechargeClick,
        )
    }
}

/**
 * Builds a card of link rows in a fixed order: add-ons, plan, settings, widgets, notifications.
 * Settings and notifications are always shown, and the flags hide the others. Dividers are placed
 * so that no divider ends up first or last.
 */
@Composable
fun ServicesContent(
    modifier: Modifier = Modifier,
    addonsCount: Int,
    showAddons: Boolean,
    isPrepaid: Boolean,
    showPlan: Boolean,
    showWidgets: Boolean,
    onAddonsChange: (newState: Boolean) -> Unit = {},
    onPlanClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onWidgetsClick: () -> Unit = {},
    onNotificationsClick: () -> Unit = {},
) {
    CardContainer(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
    ) {

        Column(
            modifier = modifier,
        ) {
            // Example: a count of 0 uses the title without a number, 1 uses the singular title
            // with "1", and 3 uses the plural title with "3". Any negative count also falls
            // through to the plural title.
            if (showAddons) {
                val addonsTitle =
                    if (addonsCount == 0) stringResource(id = R.string.line_addons_link_title) else if (addonsCount == 1) stringResource(
                        id = R.string.line_addons_link_one_title, addonsCount.toString()
                    )
                    else stringResource(
                        id = R.string.line_addons_link_many_title,
                        addonsCount.toString()
                    )
                val addonsText =
                    stringResource(id = R.string.line_addons_link_text)
                // The row passes isPrepaid as the Boolean to onAddonsChange, so the callback
                // receives the line's prepaid flag rather than a toggled state.
                ListItems.twoLinesIconImageListItem(
                    painterDrawableResId = R.drawable.img_add_on,
                    title = addonsTitle,
                    text = addonsText,
                    onClick = { onAddonsChange(isPrepaid) })
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.overlayColor
                )
            }

            // A divider follows the plan row because settings, which always comes next, has no
            // divider of its own above it.
            if (showPlan) {
                val planTitle = stringResource(id = R.string.line_plan_link_title)
                val planText =
                    stringResource(id = R.string.line_plan_link_text)
                ListItems.twoLinesIconImageListItem(
                    painterDrawableResId = R.drawable.img_plan,
                    title = planTitle,
                    text = planText,
                    onClick = onPlanClick
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.overlayColor
                )
            }
            // The settings row has no trailing divider. The widgets and notifications blocks each
            // add their own divider before their row instead.
            val settingsTitle = stringResource(id = R.string.line_settings_link_title)
            val settingsText =
                stringResource(id = R.string.line_settings_link_text)
            ListItems.twoLinesIconImageListItem(
                painterDrawableResId = R.drawable.img_settings,
                title = settingsTitle,
                text = settingsText,
                onClick = onSettingsClick
            )
            // The divider comes before the widgets row, so hiding widgets removes both and leaves
            // a single divider between settings and notifications. The test tag lets UI tests find
            // this row.
            if(showWidgets){
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.overlayColor
                )
                ListItems.twoLinesIconImageListItem(
                    modifier = Modifier.testTag("lineDetailServicesWidgetItem"),
                    painterDrawableResId = R.drawable.img_widgets,
                    title = stringResource(id = R.string.line_widgets_link_title),
                    text = stringResource(id = R.string.line_widgets_link_text),
                    onClick = onWidgetsClick
                )
            }
            // This divider is always drawn because notifications always follows either settings or
            // widgets.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = SchemeColors.overlayColor
            )
            // Notifications is the last row, so no divider follows it.
            val notificationsTitle = stringResource(id = R.string.line_notifications_link_title)
            val notificationsText =
                stringResource(id = R.string.line_notifications_link_text)
            ListItems.twoLinesIconImageListItem(
                painterDrawableResId = R.drawable.img_notifications,
                title = notificationsTitle,
                text = notificationsText,
                onClick = onNotificationsClick
            )
        }
    }
}
