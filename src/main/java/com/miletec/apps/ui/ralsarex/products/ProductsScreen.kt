/*
 * Renders the products screen as one tab and pager page per product the user holds. The first
 * ProductsScreen observes the products, jalsaRel and entertainment view models as state and turns
 * entertainment card actions into navigation or opened links. It passes everything on to the
 * second overload, which only draws resources and forwards callbacks. That overload wraps
 * ProductsContent in a scaffold. ProductsContent drives a scrollable tab row and a horizontal
 * pager from one PagerState, so the selected tab and the visible page stay the same index.
 * ImageTab draws each tab's icon and label from the product's type.
 */
package com.miletec.apps.ui.ralsarex.products

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewData
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewData
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel
import com.miletec.apps.ui.utils.AppUtils
import com.miletec.apps.ui.utils.ContactInfo
import com.miletec.apps.ui.utils.LifecycleEffect
import com.miletec.apps.ui.utils.isValidUrl
import app.ui.components.ActionItem
import app.ui.components.AppImage
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import app.analytics.ScreenName
import es.joimobile.mijoimobile.R
import app.fixtures.PreviewData
import app.core.openUri
import app.core.openUrl
import app.text.AppColors
import app.text.AppTheme
import app.util.removeWhitespace
import kotlinx.coroutines.launch
import mini.Resource
import app.placeholders.withPlaceholder
import app.ui.spacers.VerticalSpacer
import ui.products.ProductsComposables

/**
 * Stateful entry point, called with the view models themselves. It reads their LiveData, passes
 * the three view models to LifecycleEffect where that applies, and maps each retry button to its
 * own view model (products to loadProducts, entertainment to loadData, internet to refreshToken).
 * It then calls the stateless overload below with the observed values.
 */
@Composable
fun ProductsScreen(
    modifier: Modifier = Modifier,
    stableVersion: String?,
    productType: HomeProductType?,
    contactManager: AppUtils,
    productsViewModel: ProductsViewModel,
    jalsaRelViewModel: JalsaRelViewModel,
    entertainmentViewModel: EntertainmentViewModel,
    onSharedDataClicked: (String?, String?) -> Unit,
    onDailyConsumptionClicked: (String, String, String?, HomeProductItem.LineItem.LineType) -> Unit,
    onBalanceClicked: (BalanceHeaderViewData?, String?) -> Unit,
    navigateToBonus: (isFixedLine: Boolean, groupId: String?, productId: String?) -> Unit,
    navigateToTariffSummary: () -> Unit = {},
    navigateToLineSettings: (productId: String?, subscriptionId: String?) -> Unit,
    navigateToLineDetails: (productId: String?, subscriptionId: String?) -> Unit = { _, _ -> },
    navigateToPushNotifications: (productId: String?, subscriptionId: String?) -> Unit,
    navigateToNetflixActivation: (subscriptionId: String, productId: String) -> Unit,
    navigateToNetflixManagementScreen: () -> Unit,
    navigateToTvProductDetails: () -> Unit,
    navigateToLegacyTvProductDetails: () -> Unit,
    onHelpButtonClicked: () -> Unit = {},
    onInternetScreenBackPressed: () -> Unit = {},
    onProductEvent: (ScreenName) -> Unit = {}
) {
    // UI renders ViewModel's liveData
    val productsVm = productsViewModel.liveData.observeAsState(Resource.a())

    // The jalsaRel and entertainment states are observed on every composition, even when their
    // view models are not passed to LifecycleEffect. Until their LiveData emits, the stateless
    // screen receives the Resource.a() initial value.
    val jalsaRelVm = jalsaRelViewModel.liveData.observeAsState(Resource.a())

    val entertainmentVm = entertainmentViewModel.liveData.observeAsState(Resource.a())

    val context = LocalContext.current

    // The legacy Netflix link is read here because stringResource is composable and cannot be
    // called from inside the click lambda. The dismiss handler below runs outside composition and
    // uses context.getString instead.
    val netflixLegacyUrl = stringResource(R.string.netflix_qvantel_management_link_url)

    // The products view model is passed to LifecycleEffect on every composition. The other two are
    // passed only under the checks below.
    com.miletec.apps.ui.utils.LifecycleEffect(productsViewModel)

    // The secondary checks run only once products have loaded successfully. While products are
    // loading or have failed, neither secondary LifecycleEffect is composed. Because the checks
    // are part of composition, a later product list without an internet or entertainment item
    // drops that call from the composition again.
    if (productsVm.value.isSuccess()) {
        val products = productsVm.value.get().products
        // Only the presence of a matching product matters. Two INTERNET products still give a
        // single LifecycleEffect call.
        val internetProduct = products.firstOrNull { it.type == HomeProductType.INTERNET }
        val entertainmentProduct = products.firstOrNull { it.type == HomeProductType.ENTERTAINMENT }

        // The secondary view models are only bound when their product is present
        if (internetProduct != null) {
            com.miletec.apps.ui.utils.LifecycleEffect(jalsaRelViewModel)
        }

        if (entertainmentProduct != null) {
            com.miletec.apps.ui.utils.LifecycleEffect(entertainmentViewModel)
        }
    }

    // Delegates to the stateless overload. The help callback first calls trackHelpButtonPressed on
    // the products view model and then the caller's handler, so tracking always happens before
    // navigation.
    ProductsScreen(
        modifier = modifier,
        stableVersion = stableVersion,
        productType = productType,
        contactManager = contactManager,
        productsResource = productsVm.value,
        jalsaRelResource = jalsaRelVm.value,
        entertainmentResource = entertainmentVm.value,
        onRetryButtonClicked = { productsViewModel.loadProducts() },
        onSharedDataClicked = onSharedDataClicked,
        onDailyConsumptionClicked = onDailyConsumptionClicked,
        onBalanceClicked = onBalanceClicked,
        navigateToBonus = navigateToBonus,
        navigateToTariffSummary = navigateToTariffSummary,
        navigateToLineSettings = navigateToLineSettings,
        navigateToLineDetails = navigateToLineDetails,
        navigateToPushNotifications = navigateToPushNotifications,
        onEntertainmentRetryButtonClicked = { entertainmentViewModel.loadData() },
        onInternetScreenBackPressed = onInternetScreenBackPressed,
        onInternetRetryButtonClicked = { jalsaRelViewModel.refreshToken() },
        onHelpButtonClicked = {
            productsViewModel.trackHelpButtonPressed()
            onHelpButtonClicked()
        },
        onEntertainmentItemSelected = {
            when (it) {
                is EntertainmentProduct.AgileTvService -> {
                    // For an Agile TV item, the isLegacy flag chooses between the two TV detail
                    // screens. The dismiss handler below applies the same mapping.
                    if (it.isLegacy) {
                        navigateToLegacyTvProductDetails()
                    } else {
                        navigateToTvProductDetails()
                    }
                }
                is EntertainmentProduct.NetflixService -> {
                    if (it.isLegacy) {
                        // A legacy Netflix product is handled outside the app. If the resource
                        // string fails isValidUrl, the click does nothing at all.
                        if (netflixLegacyUrl.isValidUrl()) {
                            openUrl(context, netflixLegacyUrl)
                        }
                    } else {
                        // A non-legacy Netflix product goes to the management screen when it is
                        // active, and to activation when it is not.
                        if (it.isActive) {
                            navigateToNetflixManagementScreen()
                        } else {
                            // A non-legacy, inactive Netflix product must carry both its
                            // subscriptionId and productId, which the OTP activation is opened
                            // with. The !! operators throw if either is null.
                            navigateToNetflixActivation(it.subscriptionId!!, it.productId!!)
                        }
                    }
                }
            }
        },
        onEntertainmentItemDismissed = {
            when (it) {
                is EntertainmentProduct.AgileTvService -> {
                    if (it.isLegacy) {
                        navigateToLegacyTvProductDetails()
                    } else {
                        navigateToTvProductDetails()
                    }
                }
                is EntertainmentProduct.NetflixService -> {
                    // Dismissing a Netflix card opens the same resource link whatever the
                    // product's isLegacy or isActive flags are.
                    val netflixUrl = context.getString(R.string.entertainment_card_netflix_button_url)
                    // Uri.parse does not validate its input, so whatever removeWhitespace returns
                    // is passed straight to openUri.
                    val uri = Uri.parse(netflixUrl.removeWhitespace())
                    openUri(context, uri)
                }
            }
        },
        onProductEvent = onProductEvent
    )
}

/**
 * Stateless overload that takes already-observed resources instead of view models. It hosts
 * AppScaffold with a titled top bar that has no navigation icon and the shared bottom bar from
 * ProductsComposables. The default scaffoldState is created here, and that same instance is handed
 * to the content so the pages use the scaffold they are drawn in.
 */
@Composable
fun ProductsScreen(
    modifier: Modifier = Modifier,
    stableVersion: String?,
    productType: HomeProductType?,
    contactManager: AppUtils,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    productsResource: Resource<ProductsViewData>,
    jalsaRelResource: Resource<JalsaRelViewData>,
    entertainmentResource: Resource<EntertainmentViewData>,
    onRetryButtonClicked: () -> Unit,
    onSharedDataClicked: (String?, String?) -> Unit,
    onDailyConsumptionClicked: (String, String, String?, HomeProductItem.LineItem.LineType) -> Unit,
    onBalanceClicked: (BalanceHeaderViewData?, String?) -> Unit,
    navigateToBonus: (isFixedLine: Boolean, groupId: String?, productId: String?) -> Unit,
    navigateToTariffSummary: () -> Unit,
    navigateToLineSettings: (productId: String?, subscriptionId: String?) -> Unit,
    navigateToLineDetails: (productId: String?, subscriptionId: String?) -> Unit = { _, _ -> },
    navigateToPushNotifications: (productId: String?, subscriptionId: String?) -> Unit,
    onEntertainmentRetryButtonClicked: () -> Unit,
    onInternetScreenBackPressed: () -> Unit,
    onInternetRetryButtonClicked: () -> Unit,
    onHelpButtonClicked: () -> Unit = {},
    onEntertainmentItemSelected: (product: EntertainmentProduct) -> Unit = {},
    onEntertainmentItemDismissed: (product: EntertainmentProduct) -> Unit = {},
    onProductEvent: (ScreenName) -> Unit = {},
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.general_products),
                showNavigationIcon = false,
                actions = if (productsResource.isSuccess() && productsResource.get().showHelp) {
                    // The remember call is keyed on onHelpButtonClicked. It keeps one wrapper
                    // lambda across recompositions and builds a new one only when the callback
                    // changes.
                    val onHelpClick = remember(onHelpButtonClicked) { { onHelpButtonClicked() } }
                    listOf(ActionItem.Help(onHelpClick))
                } else {
                    // The top bar has no actions while products are loading, when they have
                    // failed, or when showHelp is false.
                    emptyList()
                }
            )
        },
        bottomBar = ProductsComposables.appBottomBarLambda
    ) {
        // Receives the same scaffoldState object that AppScaffold was given above.
        ProductsContent(
            modifier = modifier,
            scaffoldState = scaffoldState,
            stableVersion = stableVersion,
            productType = productType,
            contactManager = contactManager,
            productsResource = productsResource,
            jalsaRelResource = jalsaRelResource,
            entertainmentResource = entertainmentResource,
            onRetryButtonClicked = onRetryButtonClicked,
            onSharedDataClicked = onSharedDataClicked,
            onDailyConsumptionClicked = onDailyConsumptionClicked,
            onBalanceClicked = onBalanceClicked,
            navigateToBonus = navigateToBonus,
            navigateToTariffSummary = navigateToTariffSummary,
            navigateToLineSettings = navigateToLineSettings,
            navigateToLineDetails = navigateToLineDetails,
            navigateToPushNotifications = navigateToPushNotifications,
            onEntertainmentRetryButtonClicked = onEntertainmentRetryButtonClicked,
            onInternetScreenBackPressed = onInternetScreenBackPressed,
            onInternetRetryButtonClicked = onInternetRetryButtonClicked,
            onEntertainmentItemSelected = onEntertainmentItemSelected,
            onEntertainmentItemDismissed = onEntertainmentItemDismissed,
            onProductEvent = onProductEvent
        )
    }
}

/**
 * Shows productsResource through ResourceContainer, with retry wired to onRetryButtonClicked and
 * preview products as the placeholder. On success it builds the tabs and pages from
 * resource.products. The tab row reads pagerState.currentPage as its selection, and tapping a tab
 * scrolls the pager. Because of this, the pager is the single source of the selected index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductsContent(
    modifier: Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    stableVersion: String?,
    productType: HomeProductType?,
    contactManager: AppUtils,
    productsResource: Resource<ProductsViewData>,
    jalsaRelResource: Resource<JalsaRelViewData>,
    entertainmentResource: Resource<EntertainmentViewData>,
    onRetryButtonClicked: () -> Unit,
    onSharedDataClicked: (productId: String?, subscriptionId: String?) -> Unit,
    onDailyConsumptionClicked: (productId: String, subscriptionId: String, productTitle: String?, lineType: HomeProductItem.LineItem.LineType) -> Unit,
    onBalanceClicked: (BalanceHeaderViewData?, String?) -> Unit,
    navigateToBonus: (isFixedLine: Boolean, groupId: String?, productId: String?) -> Unit,
    navigateToTariffSummary: () -> Unit,
    navigateToLineSettings: (productId: String?, subscriptionId: String?) -> Unit,
    navigateToLineDetails: (productId: String?, subscriptionId: String?) -> Unit = { _, _ -> },
    navigateToPushNotifications: (productId: String?, subscriptionId: String?) -> Unit,
    onEntertainmentRetryButtonClicked: () -> Unit,
    onInternetScreenBackPressed: () -> Unit,
    onInternetRetryButtonClicked: () -> Unit,
    onEntertainmentItemSelected: (product: EntertainmentProduct) -> Unit = {},
    onEntertainmentItemDismissed: (product: EntertainmentProduct) -> Unit = {},
    onProductEvent: (ScreenName) -> Unit = {}
) {
    // The placeholder list stands in for real products while loading. The withPlaceholder
    // modifiers used in ImageTab apply to whatever is drawn from it.
    ResourceContainer(
        resource = productsResource,
        onRetry = onRetryButtonClicked,
        placeholder = PreviewData.ProductsPreview.products,
        content = { resource ->
            val coroutineScope = rememberCoroutineScope()
            val tabs: List<HomeProductItem> =
                resource.products
            val pagerState = rememberPagerState(pageCount = { tabs.size })
            val selectedTabIndex = pagerState.currentPage
            // Opens the requested product once, when the content is first shown
            LaunchedEffect(Unit) {
                // Example with products [LINE "a", LINE "b"]. With productType LINE and
                // stableVersion "b", the index is 1, so the pager scrolls to page 1. With
                // stableVersion null, the index is 0, which equals the current page, so nothing
                // scrolls. A product of the requested type that is not a LineItem matches on its
                // type alone. This effect is keyed on Unit, so later changes to productType or
                // stableVersion do not run it again.
                val index = resource.products.indexOfFirst { product ->
                    product.type == productType &&
                        (product !is HomeProductItem.LineItem || stableVersion == null || product.productId == stableVersion)
                }
                // indexOfFirst returns -1 when no product matches, and the pager then stays on its
                // current page.
                if (index >= 0 && index != selectedTabIndex) {
                    // scrollToPage jumps to the page without animating, unlike a tab tap, which
                    // animates.
                    pagerState.scrollToPage(index)
                }
            }
            Column(modifier = modifier) {
                // With a single product no tab row is drawn, only the divider and one page. With
                // an empty list, pageCount is 0 and the pager draws nothing.
                if (tabs.size > 1) {
                    ScrollableTabRow(
                        selectedTabIndex = selectedTabIndex,
                        backgroundColor = AppColors.palette.tabRowBackground,
                        edgePadding = 4.dp,
                        indicator = { tabPositions ->
                            TabRowDefaults.Indicator(
                                Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                            )
                        },
                        divider = {},
                        tabs = {
                            tabs.forEachIndexed { index, item ->
                                ImageTab(
                                    selected = index == selectedTabIndex,
                                    item = item,
                                    contactManager = contactManager
                                ) {
                                    // animateScrollToPage suspends, so it runs in the remembered
                                    // scope. The highlight moves because selectedTabIndex follows
                                    // currentPage as the pager scrolls, not because the click sets
                                    // it.
                                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                                }
                            }
                        }
                    )
                }
                // The divider is drawn whether or not the tab row is shown.
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.divider
                )
                // One page per product, its content chosen by the product's type.
                val pageContent = ProductContentLambda(
                    products = tabs,
                    onLineItemClick = onSharedDataClicked,
                    onLineItemDetails = onDailyConsumptionClicked,
                    onBalanceHeaderClick = onBalanceClicked,
                    onToggleLineItem = navigateToBonus,
                    onLineDetailDismiss = navigateToTariffSummary,
                    onLineItemName = navigateToLineSettings,
                    onLineItemSecondary = navigateToPushNotifications,
                    onLineItemSwapped = navigateToLineDetails,
                    scaffoldState = scaffoldState,
                    entertainmentData = entertainmentResource,
                    onEntertainmentItemSelected = onEntertainmentItemSelected,
                    onEntertainmentItemDismissed = onEntertainmentItemDismissed,
                    onScreenChanged = onProductEvent,
                    onEntertainmentRefresh = onEntertainmentRetryButtonClicked,
                    jalsaRelData = jalsaRelResource,
                    onJalsaRelSuccess = onInternetRetryButtonClicked,
                    onJalsaRelError = onInternetScreenBackPressed,
                )
                // The pager asks for pages only up to pageCount, which is tabs.size, so each page
                // index given to pageContent's invoke points into the same list it was built from.
                HorizontalPager(
                    state = pagerState,
                    pageSpacing = 1.dp
                ) { page ->
                    with(pageContent) { invoke(page) }
                }
            }
        }
    )
}

/**
 * Draws one tab as a 40 dp icon with a centred label below it, chosen by the product's type. For a
 * LineItem it looks up the contact for productId in PHOTO mode, and uses that contact's photo and
 * name when found. A type other than LINE, ENTERTAINMENT, INTERNET or ENERGY throws
 * IllegalArgumentException while composing.
 */
@Composable
fun ImageTab(
    selected: Boolean,
    item: HomeProductItem,
    contactManager: AppUtils,
    onClick: () -> Unit
) {
    // The safe cast gives null for any item that is not a LineItem. In that case no contact lookup
    // happens and contact stays null.
    val lineItem = (item as? HomeProductItem.LineItem)
    val context = LocalContext.current
    // The lookup runs in composition, and its result is not remembered between recompositions.
    val contact: ContactInfo? = lineItem?.let {
        contactManager.findContactInfo(
            context = context,
            destination = it.productId,
            lookupMode = AppUtils.ContactLookupMode.PHOTO
        )
    }
    Column(
        modifier = Modifier
            .selectable(selected = selected, role = Role.Tab, onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // load image
        when (item.type) {
            HomeProductType.LINE -> {
                // The contact's own photo is preferred. Otherwise the line falls back to its own
                // icon resource.
                if (contact?.iconBitmap != null) {
                    // The platform bitmap is wrapped with asImageBitmap so BitmapPainter can draw
                    // it inside the same circular placeholder as the fallback icon.
                    Image(
                        painter = BitmapPainter(contact.iconBitmap!!.asImageBitmap()),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp).withPlaceholder(shape = CircleShape)
                    )
                } else {
                    // An item of type LINE must be a LineItem. If it is not, this cast throws
                    // ClassCastException.
                    AppImage(
                        drawableId = (item as HomeProductItem.LineItem).icon,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp).withPlaceholder(shape = CircleShape)
                    )
                }
            }
            // Product types other than lines use fixed drawables, with the same size and
            // placeholder shape as line tabs.
            HomeProductType.ENTERTAINMENT -> {
                AppImage(
                    drawableId = R.drawable.ic_products_tv,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).withPlaceholder(shape = CircleShape)
                )
            }
            HomeProductType.INTERNET -> {
                AppImage(
                    drawableId = R.drawable.ic_products_internet,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).withPlaceholder(shape = CircleShape)
                )
            }
            HomeProductType.ENERGY -> {
                AppImage(
                    drawableId = R.drawable.ic_products_energy,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).withPlaceholder(shape = CircleShape)
                )
            }
            else -> throw IllegalArgumentException(
                "No image for product type ${item.type}"
            )
        }
        // Puts a 2 dp gap between the icon and the label.
        VerticalSpacer(height = 2.dp)
        // load string resource
        val text = when (item.type) {
            // A line's label is the contact's name if the lookup found one, and its productId
            // otherwise. The same LineItem cast rule applies here.
            HomeProductType.LINE -> contact?.name ?: (item as HomeProductItem.LineItem).productId
            HomeProductType.ENTERTAINMENT -> stringResource(R.string.entertainment_products_item)
            HomeProductType.INTERNET -> stringResource(R.string.general_internet)
            HomeProductType.ENERGY -> stringResource(R.string.home_energy_title)
            else -> throw IllegalArgumentException(
                "No string defined for product type ${item.type}"
            )
        }
        // The selected flag chooses the accent-coloured label, and every other tab gets the
        // medium-emphasis one.
        if (selected) {
            labelActiveCenter(modifier = Modifier.withPlaceholder(), text = text)
        } else {
            labelInactiveCenter(modifier = Modifier.withPlaceholder(), text = text)
        }
    }
}

/** A selected tab's label: button text in the accent colour, centred. */
@Composable
private fun labelActiveCenter(modifier: Modifier = Modifier, text: String) = Text(
    text = text,
    modifier = modifier,
    style = MaterialTheme.typography.button,
    color = MaterialTheme.colors.primary,
    textAlign = TextAlign.Center
)

/** An unselected tab's label: button text in the medium-emphasis colour, centred. */
@Composable
private fun labelInactiveCenter(modifier: Modifier = Modifier, text: String) = Text(
    text = text,
    modifier = modifier,
    style = MaterialTheme.typography.button,
    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
    textAlign = TextAlign.Center
)
