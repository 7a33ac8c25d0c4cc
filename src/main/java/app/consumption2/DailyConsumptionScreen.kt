/*
 * Builds a daily usage screen: a top bar, an optional tab row and a horizontal pager with one page
 * per product type. DailyConsumptionScreen picks the tabs from the line type, observes the main
 * view model's live data as a Resource and passes it, with three per-type view models, to
 * DailyConsumptionScaffold. DailyConsumptionScaffold wraps DailyConsumptionContent in the app
 * scaffold. DailyConsumptionContent hands the resource to ResourceContainer, whose retry callback
 * reloads data with the same account, subscription and product ids. Each page finds its view model
 * by page index, so the order of tabList must match the ProductType positions.
 */
package app.consumption2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionOthersViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionResult
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionTotalViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel
import com.miletec.apps.ui.ralsarex.products.HomeProductItem.LineItem.LineType
import com.miletec.apps.ui.utils.AppUtils
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.analytics.ScreenName
import com.google.accompanist.pager.pagerTabIndicatorOffset
import app.text.AppColors
import app.text.StrokeSpec
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Passes the resource to ResourceContainer with a placeholder result and the retry callback; its
 * content lambda builds a pager whose pages read the per-type view models, never the result
 * itself.
 */
@Composable
fun DailyConsumptionContent(
    modifier: Modifier,
    productId: String,
    tabList: List<ProductType>,
    contactManager: AppUtils,
    dailyConsumptionResource: Resource<DailyConsumptionResult>,
    dailyCaldeVikViewModel: DailyCaldeVikViewModel,
    dailyConsumptionDataViewModel: DailyConsumptionDataViewModel,
    dailyConsumptionOthersViewModel: DailyConsumptionOthersViewModel,
    onItemClick: (ScreenName) -> Unit = {},
    onRetryButtonClick: () -> Unit,
) {
    // The result carries no data of its own (each page reads its own view model), so any one
    // stands for the content while loading.
    val dailyConsumptionState = DailyConsumptionResult()

    ResourceContainer<DailyConsumptionResult>(
        resource = dailyConsumptionResource,
        onRetry = onRetryButtonClick,
        placeholder = dailyConsumptionState,
        content = {
            val pagerState = rememberPagerState {
                // The page count equals tabList.size, so a one-entry landline list gives a single
                // page and DATA or OTHERS can never be reached.
                tabList.size
            }
            val scope = rememberCoroutineScope()
            val currentPage = pagerState.currentPage
            Column {
                // With one tab the row is skipped and only the lone page is shown.
                if (tabList.size > 1) {
                    // The z-index and elevation keep the tab row drawn above the pager content
                    // below it.
                    Surface(Modifier.zIndex(2f), elevation = 4.dp) {
                        TabRow(
                            selectedTabIndex = currentPage,
                            backgroundColor = AppColors.palette.tabRowBackground,
                            indicator = { tabPositions ->
                                TabRowDefaults.Indicator(
                                    Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
                                )
                            }
                        ) {
                            // Each PagerTab gets its index, whether it is the current page, the
                            // coroutine scope and the pager state, so tabs and pager share one
                            // page position.
                            tabList.forEachIndexed { index, productType ->
                                PagerTab(index, currentPage == index, scope, pagerState) {
                                    // Any ProductType other than these three throws while
                                    // composing, so a new type in tabList also needs a label here.
                                    when (productType) {
                                        ProductType.CALLS -> stringResource(R.string.daily_usage_tab_calls)
                                        ProductType.DATA -> stringResource(R.string.daily_usage_tab_data)
                                        ProductType.OTHERS -> stringResource(R.string.daily_usage_tab_others)
                                        else -> throw IllegalArgumentException("No string defined")
                                    }
                                }
                            }
                        }
                    }
                }
                // Pages are indexed from zero in tabList order, and that index alone picks the
                // type and view model below.
                HorizontalPager(pagerState) { page ->
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This and the when below assume page i holds the type whose position is
                        // i, which holds only while tabList keeps CALLS, DATA, OTHERS in position
                        // order.
                        val productType = ProductType.fromPosition(page)
                        // A page index that matches none of the three positions throws during
                        // composition.
                        val viewModel: DailyConsumptionTotalViewModel = when (page) {
                            ProductType.CALLS.position -> dailyCaldeVikViewModel
                            ProductType.DATA.position -> dailyConsumptionDataViewModel
                            ProductType.OTHERS.position -> dailyConsumptionOthersViewModel
                            else -> throw IllegalArgumentException(
                                "No view model defined for product type $page"
                            )
                        }
                        // Every page gets the same modifier, contact manager, product id and click
                        // callback, and differs only in product type and view model.
                        DailyConsumptionItemScreen(
                            modifier,
                            contactManager,
                            productType,
                            viewModel,
                            productId,
                            onItemClick
                        )
                    }
                }
            }
        }
    )
}

/**
 * Entry point: it wires the main view model's live data and the retry action to the scaffold, and
 * the per-type view models go straight through to the pages.
 */
@Composable
fun DailyConsumptionScreen(
    modifier: Modifier = Modifier,
    subscriptionId: String,
    accountId: String,
    productId: String,
    lineType: LineType,
    contactManager: AppUtils,
    dailyConsumptionViewModel: DailyConsumptionViewModel,
    dailyCaldeVikViewModel: DailyCaldeVikViewModel,
    dailyConsumptionDataViewModel: DailyConsumptionDataViewModel,
    dailyConsumptionOthersViewModel: DailyConsumptionOthersViewModel,
    onBackClick: () -> Unit = {},
    onItemSelect: (ScreenName) -> Unit = {},
) {
    // The account, subscription and product ids are passed as keys to the lifecycle tracking of
    // the main view model.
    dailyConsumptionViewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(accountId, subscriptionId, productId))

    // A landline gets only the calls tab, while every other line type gets calls, data and others
    // in that order.
    val tabList = if (lineType == LineType.LANDLINE) {
        listOf(ProductType.CALLS)
    } else {
        listOf(
            ProductType.CALLS,
            ProductType.DATA,
            ProductType.OTHERS
        )
    }

    // The state starts as Resource.a() and updates with each emission of the view model's live
    // data.
    val response: Resource<DailyConsumptionResult> by
    dailyConsumptionViewModel.liveData.observeAsState(initial = Resource.a())

    DailyConsumptionScaffold(
        modifier,
        productId,
        tabList,
        contactManager,
        dailyConsumptionResource = response,
        dailyCaldeVikViewModel = dailyCaldeVikViewModel,
        dailyConsumptionDataViewModel = dailyConsumptionDataViewModel,
        dailyConsumptionOthersViewModel = dailyConsumptionOthersViewModel,
        onBackClick = onBackClick,
        onItemSelect = onItemSelect
    ) {
        // This trailing lambda is onRetryButtonClick, which reloads with the same ids the
        // lifecycle tracking uses.
        dailyConsumptionViewModel.loadData(accountId, subscriptionId, productId)
    }
}

/**
 * A scaffold state is remembered by default, so callers may leave it out. Back clicks go to the
 * top bar and item selection goes to the content.
 */
@Composable
fun DailyConsumptionScaffold(
    modifier: Modifier = Modifier,
    productId: String,
    tabList: List<ProductType>,
    contactManager: AppUtils,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    dailyConsumptionResource: Resource<DailyConsumptionResult>,
    dailyCaldeVikViewModel: DailyCaldeVikViewModel,
    dailyConsumptionDataViewModel: DailyConsumptionDataViewModel,
    dailyConsumptionOthersViewModel: DailyConsumptionOthersViewModel,
    onBackClick: () -> Unit = {},
    onItemSelect: (ScreenName) -> Unit = {},
    onRetryButtonClick: () -> Unit,
) {
    // The top bar's navigation click calls onBackClick, and its title comes from a string resource
    // with the empty stroke style.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBackClick,
                title = stringResource(R.string.daily_usage_navbar_title),
                style = StrokeSpec.emptyStroke
            )
        }
    ) {
        // onItemSelect is passed in as onItemClick, and the retry callback is passed on unchanged.
        DailyConsumptionContent(
            modifier = modifier,
            productId = productId,
            tabList = tabList,
            contactManager = contactManager,
            dailyConsumptionResource = dailyConsumptionResource,
            dailyCaldeVikViewModel = dailyCaldeVikViewModel,
            dailyConsumptionDataViewModel = dailyConsumptionDataViewModel,
            dailyConsumptionOthersViewModel = dailyConsumptionOthersViewModel,
            onItemClick = onItemSelect,
            onRetryButtonClick = onRetryButtonClick
        )
    }
}
