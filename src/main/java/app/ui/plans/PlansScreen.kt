/*
 * Draws a line's plans screen in two layers. A view-model-bound PlansScreen observes
 * PlansViewModel.liveData and passes the resulting Resource to a stateless PlansScreen. That one
 * lays out, in one scrolling column, the balance card, the plan cards or the empty-plans item, the
 * optional widgets link and an optional recent-activity slot. Every navigation leaves through
 * callbacks that carry ids taken from the loaded PlansViewData. The renewal dialog state is
 * created once in the stateless overload and shared by every plan card, so any plan in its grace
 * period opens the same dialog.
 */
package app.ui.plans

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.cards.CardContainer
import app.ui.components.AppScaffold
import app.ui.components.Heading3
import app.ui.components.HeaderText
import app.ui.components.ResourceContainer
import app.ui.dialogs.MaterialDialog
import app.ui.dialogs.rememberMaterialDialogState
import app.ui.listitems.EmptyPlansItem
import app.ui.listitems.LinesPlanHeader
import app.ui.listitems.LinesPlanInfo
import app.ui.listitems.ListItems
import app.ui.recentactivity.RecentActivityScreen
import app.ui.spacers.VerticalSpacer
import buttons.ButtonSolidSecondarySmall
import com.miletec.apps.ui.ralsarex.plans.PlansViewData
import com.miletec.apps.ui.ralsarex.plans.PlansViewModel
import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewModel
import com.miletec.apps.ui.utils.AppUtils
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The plans of a full-prepaid line: the line's balance with its top-up, each active plan
 * with what is left of it, and the way to the plans catalog when no plan is active; below them the
 * line's recent activity, whose "view more" opens the detailed consumption. The ids are
 * the keys of [PlansViewModel.setup]; null ones make it pick the account's first mobile line.
 */
@Composable
fun PlansScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: PlansViewModel,
    accountId: String?,
    subscriptionId: String?,
    productId: String?,
    onBalanceTopUpClick: (productId: String) -> Unit = {},
    onPlansCatalogClick: (accountId: String, subscriptionId: String, productId: String) -> Unit = { _, _, _ -> },
    onWidgetsClick: (productId: String, subscriptionId: String) -> Unit = { _, _ -> },
    recentActivityViewModel: RecentActivityViewModel? = null,
    appUtils: AppUtils? = null,
    onRecentActivityClick: (accountId: String, subscriptionId: String, productId: String) -> Unit = { _, _, _ -> },
) {
    // The view model and the three ids go to trackViewModelLifecycle before its liveData is
    // observed. The value given to observeAsState is what resource holds until liveData emits.
    trackViewModelLifecycle(viewModel, accountId, subscriptionId, productId)
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // Hands over to the stateless overload, where retry reloads through loadData. recentActivity
    // stays null when no RecentActivityViewModel is given, and the recent activity section is then
    // left out entirely. Otherwise the slot renders PlansRecentActivity with the captured appUtils
    // and click callback.
    PlansScreen(
        scaffoldState = scaffoldState,
        resource = resource,
        onRetry = { viewModel.loadData() },
        onBalanceTopUpClick = onBalanceTopUpClick,
        onPlansCatalogClick = onPlansCatalogClick,
        onWidgetsClick = onWidgetsClick,
        recentActivity = recentActivityViewModel?.let { recentViewModel ->
            { viewData: PlansViewData ->
                PlansRecentActivity(recentViewModel, viewData, appUtils, onRecentActivityClick)
            }
        },
    )
}

/** The line's recent activity, loaded for the line the plans screen shows. */
@Composable
private fun PlansRecentActivity(
    viewModel: RecentActivityViewModel,
    viewData: PlansViewData,
    appUtils: AppUtils?,
    onSelect: (accountId: String, subscriptionId: String, productId: String) -> Unit,
) {
    // userType and the ids come from the loaded plans data, not from the screen's arguments. The
    // recent activity therefore follows the line the plans data describes, even when the screen
    // was opened with null ids.
    trackViewModelLifecycle(viewModel, viewData.userType, viewData.accountId, viewData.subscriptionId, viewData.productId)
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // Selecting an entry reports accountId, subscriptionId and productId in that order, the same
    // order as the catalog callback.
    RecentActivityScreen(
        modifier = Modifier.padding(16.dp),
        appUtils = appUtils,
        recentActivityResource = resource,
        onSelect = onSelect,
    )
}

/**
 * Stateless form of the screen. It draws only from [resource] and reports every tap through its
 * callbacks, so it can run without a PlansViewModel. [recentActivity] is an optional slot,
 * composed last with the loaded data.
 */
@Composable
fun PlansScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<PlansViewData>,
    onRetry: () -> Unit = {},
    onBalanceTopUpClick: (productId: String) -> Unit = {},
    onPlansCatalogClick: (accountId: String, subscriptionId: String, productId: String) -> Unit = { _, _, _ -> },
    onWidgetsClick: (productId: String, subscriptionId: String) -> Unit = { _, _ -> },
    recentActivity: (@Composable (PlansViewData) -> Unit)? = null,
) {
    // A plan waiting for its renewal explains, on a tap, that it renews once the balance allows.
    val renewalDialogState = rememberMaterialDialogState()
    // The dialog is placed once, outside the scaffold. It stays hidden until a plan card in its
    // grace period calls renewalDialogState.show().
    MaterialDialog(dialogState = renewalDialogState, content = PlansComposables.lambda3)

    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = PlansComposables.lambda1,
        bottomBar = PlansComposables.lambda2,
    ) {
        // onRetry is wired here. The column below is built only from the viewData this content
        // lambda receives, and it scrolls as a whole, so the recent activity scrolls together with
        // the plans.
        ResourceContainer(resource = resource, onRetry = onRetry) { viewData ->
            Column(
                Modifier
                    .fillMaxSize()
                    .background(AppColors.palette.background)
                    .verticalScroll(rememberScrollState())
            ) {
                PlansBalanceCard(viewData, onTopUpClick = { onBalanceTopUpClick(viewData.productId) })
                // One catalog callback is shared by the empty-state button and by each plan's
                // renew action. Both open the catalog with the same three ids, in accountId,
                // subscriptionId, productId order.
                val onCatalog = { onPlansCatalogClick(viewData.accountId, viewData.subscriptionId, viewData.productId) }
                // With no plans, the empty item appears and the forEach below draws nothing. With
                // one or more plans, only the cards appear.
                if (viewData.plansInfo.isEmpty()) {
                    EmptyPlansItem(
                        modifier = Modifier.padding(16.dp),
                        titleText = stringResource(R.string.line_no_active_bundle_txt),
                        buttonText = stringResource(R.string.line_no_active_bundle_button),
                        onRenewPlanClick = onCatalog
                    )
                }
                viewData.plansInfo.forEach { planInfo ->
                    CardContainer(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                        // Every plan card carries the same test tag, so a test can count the cards
                        // against the size of plansInfo.
                        Column(Modifier.testTag("plansScreenPlan")) {
                            LinesPlanHeader(plansInfo = planInfo)
                            // A tap on a plan opens the renewal dialog only when the tapped plan
                            // is in its grace period; other taps do nothing here. Its top-up goes
                            // to the same productId as the balance card's.
                            LinesPlanInfo(
                                planInfo = planInfo,
                                onPlanClick = { if (it.inGracePeriod) renewalDialogState.show() },
                                onBalanceTopUpClicked = { onBalanceTopUpClick(viewData.productId) },
                                onRenewPlanClick = onCatalog
                            )
                        }
                    }
                }
                // The divider and the widgets link appear only when showWidgets is set.
                if (viewData.showWidgets) {
                    Divider(Modifier.fillMaxWidth().padding(top = 8.dp))
                    // onWidgetsClick takes productId first and subscriptionId second, unlike the
                    // catalog callback's order.
                    ListItems.twoLinesIconImageListItem(
                        painterDrawableResId = R.drawable.img_widgets,
                        title = stringResource(R.string.line_widgets_link_title),
                        text = stringResource(R.string.line_widgets_link_text),
                        onClick = { onWidgetsClick(viewData.productId, viewData.subscriptionId) }
                    )
                }
                // Recent activity comes last, after the plans and the widgets link. Nothing is
                // drawn when the slot is null.
                recentActivity?.invoke(viewData)
            }
        }
    }
}

/** The line's total balance (with what of it is free, when any) and its top-up button. */
@Composable
private fun PlansBalanceCard(viewData: PlansViewData, onTopUpClick: () -> Unit) {
    CardContainer(modifier = Modifier.padding(16.dp)) {
        // The 16dp padding is applied both outside the card and inside it. The test tag marks the
        // balance column.
        Column(Modifier.fillMaxWidth().padding(16.dp).testTag("plansScreenBalance")) {
            HeaderText(stringResource(R.string.home_balance_title), Modifier.withPlaceholder())
            VerticalSpacer(height = 4.dp)
            // Amount and currency are formatted together by MoneyAndTimeFormatter.formatCurrency.
            // Like the title and the button, the amount carries withPlaceholder.
            Heading3(
                MoneyAndTimeFormatter.formatCurrency(viewData.totalBalanceAmount, viewData.currency),
                Modifier.withPlaceholder()
            )
            VerticalSpacer(height = 16.dp)
            // The button only reports the tap. The caller binds onTopUpClick to
            // onBalanceTopUpClick with viewData.productId.
            ButtonSolidSecondarySmall(
                modifier = Modifier.withPlaceholder(),
                text = stringResource(R.string.line_balance_topup_button),
                onClick = onTopUpClick
            )
        }
    }
}
