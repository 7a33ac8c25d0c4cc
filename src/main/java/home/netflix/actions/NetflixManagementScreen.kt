/*
 * Builds the subscription management screen: a card with the current plan's title and feature
 * bullets, followed by two action cards for recovering the account email and changing the plan.
 * The screen composable observes the view model's live data and passes the resulting Resource down
 * through the scaffold composable to the content composable. The content composable hands the
 * resource to ResourceContainer and draws the plan card and action cards from the view data it
 * receives. Each action card sends the subscription and product ids to its callback. Retry reloads
 * through the view model. Changing the plan opens a URL from a string resource.
 */
package home.netflix.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.EmailIntents
import app.fixtures.SampleNetflixProduct
import app.placeholders.withPlaceholder
import app.ui.cards.CardContainer
import app.ui.listitems.ListItems
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewData
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.BulletList
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import es.joimobile.mijoimobile.R
import mini.Resource
import entertainment.NetflixPlan
import app.text.AppColors
import app.text.TextStyles

/**
 * Draws one action card and routes its click by action type. The click does nothing unless both
 * the subscriptionId and the productId are non-null. The remember keys rebuild the click lambda
 * whenever the action, the view data or either callback changes, so the lambda never holds
 * outdated ids.
 */
@Composable
fun netflixManagementActionsCard(viewData: NetflixManagementViewData, action: NetflixAction, onChangePlanClick: (String, String) -> Unit, onRecoverClick: (String, String) -> Unit) {
    CardContainer(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("netflixManagementActionsContainerTitle"),
        content = {
            ListItems.twoLinesIconImageListItem(
                title = stringResource(action.titleRes),
                text = stringResource(action.textRes),
                painterDrawableResId = action.drawableRes,
                onClick = remember(action, viewData, onChangePlanClick, onRecoverClick) {
                    {
                        // For example, a ChangePlan card whose service has subscriptionId "s1" and
                        // productId null matches neither branch, so tapping it has no effect. Any
                        // action other than these two is also ignored.
                        if (action == NetflixAction.ChangePlan &&
                            viewData.netflixService.subscriptionId != null &&
                            viewData.netflixService.productId != null) {
                            onChangePlanClick(viewData.netflixService.subscriptionId, viewData.netflixService.productId)
                        }
                        else if (action == NetflixAction.RecoverEmail &&
                            viewData.netflixService.subscriptionId != null &&
                            viewData.netflixService.productId != null) {
                            onRecoverClick(viewData.netflixService.subscriptionId, viewData.netflixService.productId)
                        }
                    }
                })
        })
}

/**
 * Both callbacks default to no-ops, so this content can be composed without navigation, as in
 * previews or tests. The sample product is passed to ResourceContainer as its placeholder, along
 * with the retry callback.
 */
@Composable
fun netflixManagementContent(modifier: Modifier = Modifier, netflixManagementResource: Resource<NetflixManagementViewData>, onRecoverClick: (String, String) -> Unit = { _, _ -> }, onChangePlanClick: (String, String) -> Unit = { _, _ -> }, onRetry: () -> Unit = {}) {
    ResourceContainer(
        modifier = modifier.fillMaxSize(),
        resource = netflixManagementResource,
        onRetry = onRetry,
        placeholder = SampleNetflixProduct.netflixProduct
    ) { viewData: NetflixManagementViewData ->
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // The plan card gets 32dp of top padding and 24dp of bottom padding, which separates
            // it from the action cards below.
            CardContainer(
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 24.dp),
                content = {
                    Column {
                        ListItems.headerListItem(
                            Modifier.fillMaxWidth().withPlaceholder(),
                            stringResource(id = R.string.netflix_change_plan_current_plan_label))
                        netflixPlanFeaturesCardContent(viewData.netflixService)
                    }
                })
            // The action cards appear in this order: email recovery first, then plan change.
            listOf(NetflixAction.RecoverEmail, NetflixAction.ChangePlan)
                .forEachIndexed { index, action ->
                    netflixManagementActionsCard(viewData, action, onChangePlanClick, onRecoverClick)
                    // With two actions, only index 0 passes this check, so one 12dp spacer sits
                    // between the cards and none follows the last one. The list is rebuilt here,
                    // so adding an action means editing both list literals.
                    if (index < listOf(NetflixAction.RecoverEmail, NetflixAction.ChangePlan).size - 1) {
                        VerticalSpacer(height = 12.dp)
                    }
                }
        }
    }
}

/**
 * Entry point that links the view model to the scaffold. Email recovery goes to the navigation
 * callback with both ids. Plan change ignores the ids.
 */
@Composable
fun netflixManagementScreen(modifier: Modifier = Modifier, netflixManagementViewModel: NetflixManagementViewModel, navigateToNetflixRecovery: (String, String) -> Unit, onBack: () -> Unit = {}) {
    // The context is read during composition and captured by the plan-change lambda, which needs
    // it to resolve the URL string and open it.
    val context = LocalContext.current
    netflixManagementViewModel.trackViewModelLifecycle()
    // Until the live data emits, the screen shows the Resource given as the initial value.
    val netflixManagementResource by netflixManagementViewModel.liveData.observeAsState(initial = Resource.a())
    netflixManagementScaffold(modifier = modifier,
        netflixManagementResource = netflixManagementResource,
        onRecoverClick = navigateToNetflixRecovery,
        onChangePlanClick = { _, _ ->
            EmailIntents.openUrl(context, context.getString(R.string.netflix_actions_change_plan_url))
        },
        onBack = onBack,
        onRetry = { netflixManagementViewModel.loadData() })
}

/**
 * The modifier is forwarded to the content, not to AppScaffold. The top bar's navigation click
 * calls onBack.
 */
@Composable
fun netflixManagementScaffold(modifier: Modifier = Modifier, scaffoldState: ScaffoldState = rememberScaffoldState(), netflixManagementResource: Resource<NetflixManagementViewData>, onRecoverClick: (String, String) -> Unit = { _, _ -> }, onChangePlanClick: (String, String) -> Unit = { _, _ -> }, onBack: () -> Unit = {}, onRetry: () -> Unit = {}) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = { SingleTextAppTopBar(title = stringResource(id = R.string.netflix_title), onNavigationClick = onBack) },
        backgroundColor = AppColors.palette.background
        ) {
        netflixManagementContent(modifier = modifier, netflixManagementResource = netflixManagementResource, onRecoverClick = onRecoverClick, onChangePlanClick = onChangePlanClick, onRetry = onRetry)
    }
}

@Composable
fun netflixPlanFeaturesCardContent(service: EntertainmentProduct.NetflixService) {
    // This requires the service to have a tariff type: a null value throws here, during
    // composition.
    val plan = service.tariffType!!
    Column(modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 26.dp)) {
        Text(
            modifier = Modifier.withPlaceholder().testTag("netflixManagementPlanFeaturesCardTitle"),
            text = stringResource(when (plan) {
                NetflixPlan.BASIC -> R.string.netflix_plan_basic_title
                NetflixPlan.STANDARD -> R.string.netflix_plan_standard_title
                NetflixPlan.PREMIUM -> R.string.netflix_plan_premium_title
                NetflixPlan.ADS -> R.string.netflix_plan_standard_ads_title
            }),
            style = TextStyles.body.toTextStyle(),
            fontWeight = FontWeight.Bold)
        VerticalSpacer(height = 12.dp)
        // Each plan maps to exactly four description strings, which become the bullets in order.
        val descriptions = when (plan) {
            NetflixPlan.BASIC -> listOf(stringResource(id = R.string.netflix_plan_basic_long_description_01),
                stringResource(id = R.string.netflix_plan_basic_long_description_02),
                stringResource(id = R.string.netflix_plan_basic_long_description_03),
                stringResource(id = R.string.netflix_plan_basic_long_description_04))
            NetflixPlan.STANDARD -> listOf(stringResource(id = R.string.netflix_plan_standard_long_description_01),
                stringResource(id = R.string.netflix_plan_standard_long_description_02),
                stringResource(id = R.string.netflix_plan_standard_long_description_03),
                stringResource(id = R.string.netflix_plan_standard_long_description_04))
            NetflixPlan.PREMIUM -> listOf(stringResource(id = R.string.netflix_plan_premium_long_description_01),
                stringResource(id = R.string.netflix_plan_premium_long_description_02),
                stringResource(id = R.string.netflix_plan_premium_long_description_03),
                stringResource(id = R.string.netflix_plan_premium_long_description_04))
            NetflixPlan.ADS -> listOf(stringResource(id = R.string.netflix_plan_standard_ads_long_description_01),
                stringResource(id = R.string.netflix_plan_standard_ads_long_description_02),
                stringResource(id = R.string.netflix_plan_standard_ads_long_description_03),
                stringResource(id = R.string.netflix_plan_standard_ads_long_description_04))
        }
        // Every bullet shares the same body text style.
        BulletList(
            texts = descriptions,
            textStyle = TextStyles.body.toTextStyle(),
            bulletIcon = R.drawable.ic_bullet_check,
            spacing = 12.dp)
    }
}
