/*
 * Renders the tariff summary screen in Jetpack Compose. A view-model-bound entry point observes
 * LiveData and hands the resulting Resource to a stateless overload, which wraps it in an
 * AppScaffold with a back-navigating top bar and a ResourceContainer. The content stacks the
 * monthly fee, bundles, value-added services, devices and permanence sections in one vertically
 * scrolling column, each with a Heading3 title over a CardContainer. The bundles, services and
 * devices sections draw nothing at all when they have no data, while the monthly fee and
 * permanence sections are always drawn. Click callbacks pass down unchanged from the screen to the
 * rows, handing ids back to the caller.
 */
package com.miletec.apps.ui.ralsarex.tariffs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miletec.apps.network.products.ProductTariffType
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import com.miletec.apps.ui.utils.isRenewLinkValid
import es.joimobile.mijoimobile.R
import app.ui.components.AppIcon
import app.ui.components.AppImage
import app.ui.components.AppScaffold
import app.ui.components.Heading3
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.cards.CardContainer
import app.core.MoneyAndTimeFormatter
import app.util.formatDayMonthShort
import app.ui.listitems.ListItems
import app.fixtures.PreviewData
import app.placeholders.withPlaceholder
import app.placeholders.LocalLoadingState
import app.text.AppColors
import app.text.TextStyles
import app.text.SchemeColors
import mini.Resource
import java.math.BigDecimal

/**
 * These strings are the test tags on each section's container and on the monthly fee title,
 * subtitle and arrow, so any UI test that finds nodes by these strings must change along with
 * them.
 */
private const val BUNDLES_SECTION_CONTAINER_TAG = "bundlesSectionContainer"

private const val DEVICES_SECTION_CONTAINER_TAG = "devicesSectionContainer"

private const val MONTHLY_FEE_SECTION_CONTAINER_TAG = "monthlyFeeSectionContainer"

private const val MONTHLY_FEE_TITLE_TAG = "monthlyFeeTitle"

private const val MONTHLY_FEE_SUBTITLE_TAG = "monthlyFeeSubtitle"

private const val MONTHLY_FEE_GO_TO_BUTTON_TAG = "monthlyFeeGoToButton"

private const val PERMANENCE_SECTION_CONTAINER_TAG = "permanenceSectionContainer"

private const val VASS_SECTION_CONTAINER_TAG = "vassSectionContainer"





/**
 * Shows one row per bundle, with an icon picked by tariff type and the bundle's subtitle as the
 * row content, and puts dividers between the rows. The onClick callback receives bundle.id.
 */
@Composable
fun BundlesSection(
    modifier: Modifier = Modifier,
    bundles: List<TariffBundle>,
    onClick: (title: String) -> Unit,
) {
    // Returning before the heading is drawn removes the whole section, title included, when the
    // plan has no bundles.
    if (bundles.isEmpty()) return
    Heading3(text = stringResource(id = R.string.plan_products_title), modifier = Modifier.padding(vertical = 12.dp).withPlaceholder())

    CardContainer {
        Column(modifier = modifier
            .testTag(BUNDLES_SECTION_CONTAINER_TAG)
            .fillMaxWidth()) {
            bundles.forEachIndexed { index, bundle ->
                val iconResId = when (bundle.type) {
                    ProductTariffType.CONVERGENT,
                    ProductTariffType.CONVERGENT_WITH_TV
                    -> R.drawable.ic_tarifaconvergente
                    ProductTariffType.MOBILE_AND_LANDLINE,
                    ProductTariffType.LANDLINE_AND_INTERNET_WITH_TV
                    -> R.drawable.ic_line_and_landline_outline
                    ProductTariffType.LANDLINE_AND_INTERNET -> R.drawable.ic_home_smart_home
                    ProductTariffType.LANDLINE -> R.drawable.ic_landline_outline
                    ProductTariffType.MOBILE -> R.drawable.ic_line_outline
                    ProductTariffType.TV -> R.drawable.ic_tv
                }
                ListItems.iconTitleEntriesItem(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    iconResId = iconResId,
                    title = bundle.title,
                    onItemClick = { onClick(bundle.id) },
                    contents = arrayOf(bundle.subtitle)
                )
                // Dividers go only between rows. With three bundles, indices 0 and 1 each get one
                // and index 2 (the lastIndex) does not, so two dividers are drawn.
                if (index < bundles.lastIndex) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(), color = AppColors.palette.divider
                    )
                }
            }
        }
    }


}




/**
 * Shows the financed devices, or a single renew devices row when the list is empty but
 * hasRenewableDevices is true. When both are absent it returns before the heading and draws
 * nothing. When devices exist, the renew row is not shown even if hasRenewableDevices is true.
 */
@Composable
fun DevicesSection(
    modifier: Modifier = Modifier,
    devices: List<DeviceItem>,
    hasRenewableDevices: Boolean,
    onClick: (title: String) -> Unit,
    onRenewDevicesClick: () -> Unit
) {
    if (devices.isEmpty() && !hasRenewableDevices) return
    Heading3(text = stringResource(id = R.string.plan_devices_title), modifier = Modifier.padding(vertical = 12.dp).withPlaceholder())

    CardContainer {
        Column(modifier = modifier
            .testTag(DEVICES_SECTION_CONTAINER_TAG)
            .fillMaxWidth()) {
            // This branch decides between the device rows and the renew row. The early return
            // above guarantees that the else branch is reached only when hasRenewableDevices is
            // true.
            if (devices.isNotEmpty()) {
                devices.forEachIndexed { index, device ->
                    val iconId = when (device.type) {
                        DeviceItem.DeviceType.ROUTER -> R.drawable.ic_router
                        DeviceItem.DeviceType.TERMINAL -> R.drawable.ic_line_outline
                    }

                    // A device with an empty name gets the generic financed terminal string as its
                    // headline, and a click passes device.id to onClick.
                    ListItems.iconTitleContentItem(
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 22.dp),
                        iconResId = iconId,
                        headline = device.name.takeIf { it.isNotEmpty()} ?: stringResource(R.string.financed_terminal_text),
                        onItemClick = { onClick(device.id) }
                    )

                    if (index < devices.lastIndex) {
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = AppColors.palette.divider
                        )
                    }
                }
            } else {
                // Show "Renew Devices" module
                ListItems.iconTitleEntriesItem(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    iconResId = R.drawable.ic_devices,
                    title = stringResource(R.string.plan_renew_devices_title),
                    onItemClick = { onRenewDevicesClick() },
                    contents = arrayOf(stringResource(R.string.plan_renew_devices_text))
                )
            }
        }
    }

}




/**
 * Draws a clickable card with a balance image, the total price formatted in euros inside a title
 * string, the subtext below it and a go-to arrow at the end.
 */
@Composable
fun MonthlyFeeSection(
    modifier: Modifier = Modifier,
    subtext: String,
    totalPrice: BigDecimal,
    onClick: () -> Unit
) {
    // While LocalLoadingState reports loading, the row's clickable is disabled, so the placeholder
    // content cannot trigger onClick.
    val isLoadinginProgress = LocalLoadingState.current
    Heading3(text = stringResource(id = R.string.plan_monthly_fee_title), modifier = Modifier.padding(vertical = 12.dp).withPlaceholder())

    CardContainer {
        Row(
            modifier = modifier
                .clickable(enabled = !isLoadinginProgress, onClick = { onClick() })
                .testTag(MONTHLY_FEE_SECTION_CONTAINER_TAG)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f, fill = false) lets the image and text shrink when space is tight without
            // stretching them when they are short. That keeps room for the arrow, which
            // SpaceBetween pushes to the end.
            Row(
                modifier = Modifier.weight(1f, fill = false),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppImage(R.drawable.img_balance, null, modifier = Modifier.size(40.dp).withPlaceholder())

                Spacer(modifier = Modifier.width(16.dp))

                Column {
                    // The formatted price is put into titleText and then matched again as a
                    // substring. buildLinkAnnotatedString gets the whole title in the title style
                    // and the price part in the positive quantity style.
                    val formatPrice = MoneyAndTimeFormatter.formatCurrency(totalPrice, MoneyAndTimeFormatter.euro)
                    val titleText = stringResource(R.string.plan_monthly_fee_cost, formatPrice)
                    Row(
                        modifier = Modifier.withPlaceholder(),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            text = buildLinkAnnotatedString(
                                titleText,
                                listOf(
                                    SubstringSpanStyle(titleText, TextStyles.title.toSpanStyle()),
                                    SubstringSpanStyle(formatPrice, TextStyles.quantityPositive.toSpanStyle())
                                )
                            ),
                            modifier = Modifier.testTag(MONTHLY_FEE_TITLE_TAG)
                        )
                    }
                    bodySmallMediumEmphasisLeft(modifier = Modifier.testTag(MONTHLY_FEE_SUBTITLE_TAG).withPlaceholder(),text = subtext)
                }
            }

            AppIcon(R.drawable.ic_arrow_goto, null, modifier = Modifier.testTag(MONTHLY_FEE_GO_TO_BUTTON_TAG))
        }

    }
}



/**
 * Always drawn, followed by a 12 dp spacer. If either permanence or its endDate is null, it shows
 * a single non-clickable empty message. Otherwise it shows the end date in short day-month form,
 * and tapping that row calls onClick.
 */
@Composable
fun PermanenceSection(
    modifier: Modifier = Modifier,
    permanence: TariffSummaryPermanence?,
    onClick: ()-> Unit
) {
    Heading3(text = stringResource(id = R.string.plan_permanence_tilte), modifier = Modifier.padding(vertical = 12.dp).withPlaceholder())

    CardContainer {
        Column(
            modifier = modifier
                .testTag(PERMANENCE_SECTION_CONTAINER_TAG)
                .fillMaxWidth()
        ) {
            if (permanence?.endDate != null) {
                ListItems.iconTitleSubtitleItem(
                    iconResId = R.drawable.ic_calendar_outline,
                    title = stringResource(R.string.plan_permanence_end_date, permanence.endDate.formatDayMonthShort()),
                    subtitle = stringResource(R.string.plan_permanence_end_date_text),
                    onItemClick = onClick
                )
            } else {
                ListItems.singleLineImageListItem(
                    drawableIcon = R.drawable.ic_calendar_outline,
                    onClick = null,
                    title = stringResource(R.string.plan_info_permanence_empty)
                )
            }
        }
    }

    // As this is the last section in the content column, this spacer leaves room below the
    // permanence card at the bottom of the scroll.
    Spacer(modifier = Modifier.height(12.dp))

}

/**
 * Binds the screen to TariffSummaryViewModel. It registers lifecycle tracking keyed on the
 * renew-link check, collects liveData as Compose state and delegates everything else to the
 * stateless overload.
 */
@Composable
fun TariffSummaryScreen (
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: TariffSummaryViewModel,
    onMonthlyFeeClick: () -> Unit = { },
    onBundleClick: (bundleId: String) -> Unit = { },
    onDeviceClick: (deviceTariffId: String) -> Unit = { },
    onRenewDevicesClick: () -> Unit = { },
    onRenewLinkClick: () -> Unit = { },
    onBackClick: () -> Unit = { }
) {
    // The renew-link check goes to the view model's setup, as it does on the Account screen.
    viewModel.trackViewModelLifecycle(keys = *arrayOf(isRenewLinkValid(LocalContext.current)))
    // observeAsState holds Resource.a() until liveData emits, so the first composition always has
    // a Resource to pass down.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    // The arguments are positional and must follow the stateless overload's parameter order. The
    // empty lambda fills the onVassClick slot, between onBundleClick and onDeviceClick.
    TariffSummaryScreen(modifier, scaffoldState, resource, onMonthlyFeeClick, onBundleClick, {}, onDeviceClick, onRenewDevicesClick, onRenewLinkClick, onBackClick)

}


/**
 * Takes the Resource directly instead of a view model. ResourceContainer receives PreviewData's
 * tariff summary as its placeholder, and its trailing lambda renders the content with the view
 * data that ResourceContainer supplies.
 */
@Composable
fun TariffSummaryScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<TariffSummaryViewData>,
    onMonthlyFeeClick: () -> Unit = { },
    onBundleClick: (bundleId: String) -> Unit = { },
    onVassClick: (vasName: String) -> Unit = { },
    onDeviceClick: (deviceTariffId: String) -> Unit = { },
    onRenewDevicesClick: () -> Unit = { },
    onRenewLinkClick: () -> Unit = { },
    onBackClick: () -> Unit = { }
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = { SingleTextAppTopBar(title = stringResource(id = R.string.plan_navbar_title), onNavigationClick = onBackClick) }) {
        ResourceContainer(
            resource = resource,
            placeholder = PreviewData.TariffSummaryPreview.tariffSummary
        ) { tariffSummaryViewData ->
            TariffSummaryScreenContent(
                modifier = modifier,
                tariffSummaryViewData,
                onMonthlyFeeClick = onMonthlyFeeClick,
                onBundleClick = onBundleClick,
                onVassClick = onVassClick,
                onDeviceClick = onDeviceClick,
                onRenewDevicesClick = onRenewDevicesClick,
                onRenewLinkClick = onRenewLinkClick
            )
        }
    }

}



/**
 * Stacks the sections in a fixed order: monthly fee, bundles, services, devices, then permanence.
 * Padding comes before verticalScroll in the chain, so the 16 dp horizontal padding sits outside
 * the scrolling area.
 */
@Composable
fun TariffSummaryScreenContent(
    modifier: Modifier = Modifier,
    tariffSummaryViewData: TariffSummaryViewData,
    onMonthlyFeeClick: () -> Unit = { },
    onBundleClick: (bundleId: String) -> Unit = { },
    onVassClick: (vasName: String) -> Unit = { },
    onDeviceClick: (deviceTariffId: String) -> Unit = { },
    onRenewDevicesClick: () -> Unit = { },
    onRenewLinkClick: () -> Unit = { }
) {
    Column(
        modifier = modifier
            .background(SchemeColors.containerColor)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The subtext is always the fixed taxes-included string and does not depend on the view
        // data.
        val subtext = stringResource(id = R.string.plan_monthly_fee_taxes_included)
        MonthlyFeeSection(
            modifier = modifier,
            subtext = subtext,
            totalPrice = tariffSummaryViewData.totalPrice,
            onClick = onMonthlyFeeClick
        )
        BundlesSection(
            modifier = modifier,
            bundles = tariffSummaryViewData.bundles,
            onClick = onBundleClick
        )
        VassSection(
            modifier = modifier,
            vass = tariffSummaryViewData.vass,
            onClick = onVassClick
        )
        // Whether the renew devices row can appear depends on showLorriZo, together with the
        // devices list being empty.
        DevicesSection(
            modifier = modifier,
            devices = tariffSummaryViewData.devices,
            hasRenewableDevices = tariffSummaryViewData.showLorriZo,
            onClick = onDeviceClick,
            onRenewDevicesClick = onRenewDevicesClick
        )
        // Tapping the permanence end date row goes to the renew link callback, not to a
        // permanence-specific one.
        PermanenceSection(
            modifier = modifier,
            permanence = tariffSummaryViewData.latestPermanence,
            onClick = onRenewLinkClick
        )
    }
}


/**
 * Lists value-added services with dividers between the rows, and returns before the heading when
 * vass is empty. The icon and the title both come only from the service type, and only the row
 * content, vas.description, comes from the data.
 */
@Composable
fun VassSection(
    modifier: Modifier = Modifier,
    vass: List<VasViewData>,
    onClick: (title: String) -> Unit
) {
    if (vass.isEmpty()) return
    Heading3(text = stringResource(id = R.string.plan_services_title), modifier = Modifier.padding(vertical = 12.dp).withPlaceholder())
    CardContainer {
        Column(
            modifier = modifier
                .testTag(VASS_SECTION_CONTAINER_TAG)
                .fillMaxWidth()
        ) {
            vass.forEachIndexed { index, vas ->
                val iconId = when (vas.type) {
                    VasViewData.VassType.TELEVISION -> R.drawable.ic_tv
                    VasViewData.VassType.ENERGY -> R.drawable.ic_energygo
                    VasViewData.VassType.DOCTOR -> R.drawable.ic_doctorgo
                }
                // title holds a string resource id, not text. The stringResource call below turns
                // it into text, so services of the same type share one title.
                val title = when (vas.type) {
                    VasViewData.VassType.TELEVISION -> R.string.plan_services_tv
                    VasViewData.VassType.ENERGY -> R.string.plan_services_energy
                    VasViewData.VassType.DOCTOR -> R.string.plan_services_doctor
                }
                ListItems.iconTitleEntriesItem(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    iconResId = iconId,
                    title = stringResource(title),
                    contents = arrayOf(vas.description)
                )
                // As in the other list sections, only rows before lastIndex get a divider, so a
                // single service is drawn with no divider.
                if (index < vass.lastIndex) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.palette.divider
                    )
                }
            }

        }
    }

}
