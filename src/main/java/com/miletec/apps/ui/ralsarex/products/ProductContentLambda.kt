/*
 * Turns a pager page index into the composable for the product at that index. All data and
 * callbacks arrive through the constructor, and this class only hands them on. The internet page
 * gets the jalsaRel resource and a URL from resources. The entertainment page gets its resource
 * and the scaffold state. A line page fetches two view models from the Kodein container and wraps
 * the line callbacks in action objects bound to its product. Energy pages only write a log line,
 * and any other type throws.
 */
package com.miletec.apps.ui.ralsarex.products

import app.analytics.ScreenName

import android.net.Uri

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewModel
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewData
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewData

import entertainment.EntertainmentScreen

import es.AppLogger
import es.joimobile.mijoimobile.R

import app.ui.linedetail.LineDetailScreen

import androidx.compose.material.ScaffoldState as g2_2

import mini.Resource

import org.kodein.di.compose.rememberInstance

import jalsarel.jalsaRelScreen

/**
 * Content of one page of the products pager, chosen by the type of the product on that page.
 */
@OptIn(ExperimentalFoundationApi::class)
class ProductContentLambda(
    private val products: List<HomeProductItem>,
    private val onLineItemClick: (String, String) -> Unit,
    private val onLineItemDetails: (String, String, String, HomeProductItem.LineItem.LineType) -> Unit,
    private val onBalanceHeaderClick: (BalanceHeaderViewData, String) -> Unit,
    private val onToggleLineItem: (Boolean, String, String) -> Unit,
    private val onLineDetailDismiss: () -> Unit,
    private val onLineItemName: (String, String) -> Unit,
    private val onLineItemSecondary: (String, String) -> Unit,
    private val onLineItemSwapped: (String, String) -> Unit,
    private val scaffoldState: g2_2,
    private val entertainmentData: Resource<EntertainmentViewData>,
    private val onEntertainmentItemSelected: (EntertainmentProduct) -> Unit,
    private val onEntertainmentItemDismissed: (EntertainmentProduct) -> Unit,
    private val onScreenChanged: (ScreenName) -> Unit,
    private val onEntertainmentRefresh: () -> Unit,
    private val jalsaRelData: Resource<JalsaRelViewData>,
    private val onJalsaRelSuccess: () -> Unit,
    private val onJalsaRelError: () -> Unit,
) {
    /**
     * Draws the page at index page, so products must hold at least page + 1 entries.
     * ProductCountProvider reports products.size, which keeps indices in range when both are built
     * from the same list.
     */
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Every page fills the available width and stacks its one screen from the top-start
        // corner.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val context = LocalContext.current
            // The page number is used directly as a list index. For example, with three products
            // pages 0 to 2 are valid, and page 3 throws IndexOutOfBoundsException.
            val product = products[page]
            // Any type not matched by a branch below reaches the else branch. That branch throws
            // IllegalArgumentException during composition instead of drawing an empty page.
            when (product.type) {
                HomeProductType.INTERNET -> {
                    // The URL is read through stringResource inside composition, so it follows the
                    // current resource configuration. It is parsed into a Uri before being passed
                    // to the screen.
                    val wifiUri =
                        Uri.parse(stringResource(id = R.string.general_internet_url))
                    // The resource and both callbacks are passed through unchanged. This class
                    // does not inspect the loading state of jalsaRelData.
                    jalsaRelScreen(
                        modifier = Modifier.fillMaxWidth(),
                        resource = jalsaRelData,
                        uri = wifiUri,
                        onClick = onJalsaRelSuccess,
                        onDismiss = onJalsaRelError,
                    )
                }

                // Energy pages draw nothing in the column. They only log, and the log line is
                // written again on every recomposition of this page.
                HomeProductType.ENERGY -> AppLogger.logger.log("Feature not supported yet: ${product.type}")
                // The page shows whatever Resource state the caller last supplied. Retrying is
                // left to onEntertainmentRefresh, which is expected to deliver new data through
                // the constructor.
                HomeProductType.ENTERTAINMENT -> EntertainmentScreen(
                    modifier = Modifier.fillMaxWidth(),
                    scaffoldState = scaffoldState,
                    resource = entertainmentData,
                    onAcquiredProductClicked = onEntertainmentItemSelected,
                    onAvailableProductClicked = onEntertainmentItemDismissed,
                    onScreenNavigate = onScreenChanged,
                    onRetryClicked = onEntertainmentRefresh
                )

                HomeProductType.LINE -> {
                    // The cast assumes every product with the LINE type is a LineItem; any other
                    // subclass carrying this type would throw ClassCastException. After the cast,
                    // product is smart-cast, so subscriptionId and lineType below are read from
                    // LineItem.
                    val productId = (product as HomeProductItem.LineItem).productId
                    // View models are looked up in the DI container, tagged with their class name
                    val lineDetailConsumptionViewModel by rememberInstance<String, LineDetailConsumptionViewModel>(
                        tag = LineDetailConsumptionViewModel::class.simpleName
                    ) { productId }
                    // The consumption view model is requested with productId, so that lookup can
                    // differ per line. This one is requested with no argument.
                    val balanceHeaderViewModel by rememberInstance<HomeBalanceHeaderViewModel>(
                        tag = HomeBalanceHeaderViewModel::class.simpleName
                    )
                    // Each line callback below is wrapped in remember, keyed on the callback and
                    // the product. The action object is rebuilt only when one of those two
                    // changes, so its instance stays stable across recompositions.
                    LineDetailScreen(
                        balanceHeaderViewModel = balanceHeaderViewModel,
                        lineDetailConsumptionViewModel = lineDetailConsumptionViewModel,
                        subscriptionId = product.subscriptionId,
                        productId = product.productId,
                        lineType = product.lineType,
                        onPlanClick = remember(onLineItemClick, product) {
                            // Built from onLineItemClick and this product, and reused until either
                            // key changes.
                            LineItemClickAction(onLineItemClick, product)
                        },
                        onBonusClick = remember(onLineItemDetails, product) {
                            LineItemDetailsAction(
                                onLineItemDetails,
                                product
                            )
                        },
                        onBalanceClick = remember(onBalanceHeaderClick, product) {
                            // The recharge handler that follows is a plain lambda that calls
                            // loadBalances on the balance view model. It is not remembered, so a
                            // new instance is created on every recomposition.
                            BalanceHeaderAction(
                                onBalanceHeaderClick,
                                product
                            )
                        },
                        onRechargeClick = { balanceHeaderViewModel.loadBalances() },
                        onSwitchChange = remember(onToggleLineItem, product) {
                            // onServicePlanClick, just below, receives onLineDetailDismiss
                            // directly, with no product bound to it.
                            ToggleLineItemAction(onToggleLineItem, product)
                        },
                        onServicePlanClick = onLineDetailDismiss,
                        onSettingsClick = remember(onLineItemName, product) {
                            LineItemNameAction(
                                onLineItemName,
                                product
                            )
                        },
                        onNotificationsClick = remember(onLineItemSecondary, product) {
                            LineItemSecondaryAction(
                                onLineItemSecondary,
                                product
                            )
                        },
                        onWidgetsClick = remember(onLineItemSwapped, product) {
                            // This is the last of the remembered actions. Like the others, it
                            // pairs a constructor callback with the product on this page.
                            LineItemSwappedAction(
                                onLineItemSwapped,
                                product
                            )
                        }
                    )
                }

                else -> throw IllegalArgumentException("No string defined for product type: ${product.type}")
            }
        }
    }
}
