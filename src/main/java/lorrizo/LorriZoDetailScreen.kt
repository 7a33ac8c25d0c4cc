/*
 * Renders the detail screen for a list of device deals, where a dropdown picks one deal and the
 * rest of the page shows that deal. LorriZoDetailScreen turns the view model's LiveData into a
 * Resource and passes it to LorriZoDetailScaffold. The scaffold wraps ResourceContainer in a top
 * bar and composes LorriZoDetailContent with the loaded view data. LorriZoDetailContent holds two
 * pieces of state: the selected deal index, from which the shown DeviceDeal is derived, and a
 * showMore flag. The radio buttons, LorriZoDetailPrice and the monetary-info condition all read
 * that one showMore flag.
 */
package lorrizo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import buttons.ButtonSolidPrimarySmall
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewData
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import app.ui.components.DropdownMenuBox
import app.ui.components.Heading1
import app.ui.components.Heading3
import app.ui.components.Heading4
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.devices.deals.DeviceImage
import app.devices.deals.DealPaymentType
import app.devices.deals.DeviceDeal
import es.joimobile.mijoimobile.R
import app.core.MoneyAndTimeFormatter
import app.core.openUri
import com.google.accompanist.pager.HorizontalPagerIndicator
import mini.Resource
import app.placeholders.withPlaceholder
import app.ui.spacers.VerticalSpacer
import app.util.removeWhitespace
import app.text.AppColors

@Composable
fun LorriZoDetailContent(
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit = {},
    viewData: LorriZoDetailViewData,
) {
    // Expects defaultDeviceId to match the device of one deal in lorriZoInfo. The resulting index
    // drives both the dropdown selection and the deal shown below it.
    var selectedDeviceMenuOption by remember {
        // indexOfFirst returns the position of the first deal whose device id equals
        // defaultDeviceId, or -1 if there is none. Because remember has no keys, this runs only
        // when the composable first enters the composition.
        mutableStateOf(
            viewData.lorriZoInfo.indexOfFirst { deal -> deal.device.id == viewData.defaultDeviceId },
        )
    }
    // The labels keep the order of lorriZoInfo, so a dropdown index is also a deal index.
    val dropdownOptions = viewData.lorriZoInfo.map { it.device.name }
    val selectedDeviceDeal: DeviceDeal by remember {
        // derivedStateOf tracks the read of selectedDeviceMenuOption, so the deal is recomputed
        // whenever the index changes. For example, choosing the third dropdown item sets the index
        // to 2, and this yields lorriZoInfo[2].
        derivedStateOf { viewData.lorriZoInfo[selectedDeviceMenuOption] }
    }
    // This one flag is passed to PaymentOptionsRadioButtons, LorriZoDetailPrice and the condition
    // at the bottom, so all three change together.
    val showMore = remember { mutableStateOf(false) }
    val scrollableState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollableState)
            .background(AppColors.palette.screenBackground)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Every section below reads selectedDeviceDeal, so changing the selection refreshes
        // images, texts, stock and prices together.
        DeviceImagesCarousel(images = selectedDeviceDeal.device.images)
        VerticalSpacer(height = 12.dp)
        Heading4(
            text = selectedDeviceDeal.device.brand,
            modifier = Modifier
                .withPlaceholder()
                .testTag("lorriZoDetailBrandText"),
        )
        VerticalSpacer(height = 12.dp)
        Heading1(
            text = selectedDeviceDeal.device.model,
            modifier = Modifier
                .withPlaceholder()
                .align(Alignment.CenterHorizontally)
                .testTag("lorriZoDetailDeviceNameText"),
        )
        Divider(modifier = Modifier.padding(vertical = 18.dp))
        Heading3(
            text = stringResource(R.string.device_deals_details_model_title),
            modifier = Modifier
                .withPlaceholder()
                .testTag("lorriZoDetailBrandTitle"),
        )
        VerticalSpacer(height = 4.dp)
        DropdownMenuBox(
            items = dropdownOptions.toMutableList(),
            modifier = Modifier.fillMaxWidth().withPlaceholder().padding(horizontal = 24.dp),
            selectedIndex = selectedDeviceMenuOption,
            onItemSelected = { index -> selectedDeviceMenuOption = index },
        )
        VerticalSpacer(height = 12.dp)
        // The selected device's stock.
        StockTypeContent(Modifier.fillMaxWidth().padding(horizontal = 24.dp), selectedDeviceDeal.stock)
        Divider(modifier = Modifier.padding(vertical = 18.dp))
        Heading3(
            text = stringResource(R.string.device_deals_details_payment_options_title),
            modifier = Modifier
                .withPlaceholder()
                .testTag("lorriZoDetailPaymentTitle"),
        )
        PaymentOptionsRadioButtons(
            radioButtonState = showMore,
            deviceDealInfo = selectedDeviceDeal,
        )
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LorriZoDetailPrice(
                selectedDeviceDeal,
                showMore,
            )
            ButtonSolidPrimarySmall(
                text = stringResource(R.string.device_deals_details_cta_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .withPlaceholder()
                    .padding(horizontal = 16.dp, vertical = 18.dp)
                    .testTag("lorriZoDetailContactButton"),
                onClick = { onUrlClick(selectedDeviceDeal.id) },
            )
            // Because && binds tighter than ||, this reads as isFinanced || (isUnique &&
            // !showMore). A financed deal therefore always shows the info, and a unique-price deal
            // shows it only while showMore is false.
            if (selectedDeviceDeal.paymentType.isFinanced || selectedDeviceDeal.paymentType.isUnique && !showMore.value) {
                DeviceMonetaryInfo(
                    deviceDealInfo = selectedDeviceDeal,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                )
            }
        }
    }
}

@Composable
fun LorriZoDetailPrice(deal: DeviceDeal, expanded: MutableState<Boolean>) {
    // Picks the price layout from the payment type, one branch per enum value.
    when (deal.paymentType) {
        DealPaymentType.FREE -> DeviceFreePrice()
        DealPaymentType.FINANCED -> Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DeviceFinancedPrice(deal)
        }
        DealPaymentType.UNIQUE -> Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DevicePriceUniquePrice(deal)
        }
        // For FINANCED_UNIQUE, the shared expanded flag decides whether the total or the upfront
        // cost with its fee is shown.
        DealPaymentType.FINANCED_UNIQUE -> if (expanded.value) {
            // The !! throws if totalPrice is null, so a FINANCED_UNIQUE deal needs a total for
            // this branch.
            DeviceFinancedAndPriceUniquePrice(price = deal.totalPrice!!, fee = null, currency = MoneyAndTimeFormatter.euro)
        } else {
            DeviceFinancedAndPriceUniquePrice(
                price = deal.fee?.upfrontCost!!,
                fee = deal.fee,
                currency = MoneyAndTimeFormatter.euro,
            )
        }
        // INVALID renders no price at all.
        DealPaymentType.INVALID -> Unit
    }
}

@Composable
fun LorriZoDetailScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: LorriZoDetailViewModel,
    subscriptionId: String,
    groupId: String,
    onBackPressed: () -> Unit = {},
) {
    val context = LocalContext.current
    trackViewModelLifecycle(viewModel, subscriptionId, groupId)
    LorriZoDetailScaffold(
        scaffoldState = scaffoldState,
        resourceState = viewModel.liveData.observeAsState(Resource.a()).value,
        onRetryButtonClick = { viewModel.loadData() },
        onTopBarBackPressed = onBackPressed,
        onUrlClick = {
            val ctaLink = context.getString(R.string.device_deals_details_cta_link)
            val uri = ctaLink.removeWhitespace().toUri()
            openUri(context, uri)
        },
    )
}

@Composable
fun LorriZoDetailScaffold(
    scaffoldState: ScaffoldState,
    resourceState: Resource<LorriZoDetailViewData>,
    onRetryButtonClick: () -> Unit,
    onUrlClick: (String) -> Unit = {},
    onTopBarBackPressed: () -> Unit,
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.router_device_details_navbar_title),
                onNavigationClick = onTopBarBackPressed,
            )
        },
    ) { _ ->
        ResourceContainer(resource = resourceState, onRetry = onRetryButtonClick) { viewData ->
            LorriZoDetailContent(viewData = viewData, onUrlClick = onUrlClick)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DeviceImagesCarousel(
    modifier: Modifier = Modifier,
    images: List<DeviceImage>,
    pagerState: PagerState = rememberPagerState(pageCount = { images.size }),
) {
    Column(
        modifier = modifier.testTag("lorriZoDetailCarousel"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPager(
            state = pagerState,
        ) { page ->
            DeviceImage(images[page].url)
        }
        VerticalSpacer(height = 12.dp)
        // The indicator reads the same pagerState to mark the current page, using palette colours
        // for the selected and unselected dots.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = images.size,
            modifier = Modifier.padding(horizontal = 16.dp),
            activeColor = AppColors.palette.pagerIndicatorSelected,
            inactiveColor = AppColors.palette.pagerIndicatorUnselected,
        )
    }
}
