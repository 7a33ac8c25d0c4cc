/*
 * Builds the Compose screen that breaks down a monthly fee. TariffMonthlyFeeScreen starts the view
 * model once and observes its liveData as a Resource. It passes that Resource to
 * TariffMonthlyFeeScreenLayout, which wraps it in a scaffold with a back-navigating top bar and a
 * ResourceContainer. That container gets tariffMonthlyFeeContent as content, preview data as
 * placeholder and a retry callback. The content shows a total header, an optional warning and up
 * to three sections (bundles, VAS contracts, devices), each mapping its entries to icons before
 * delegating rows to tariffMonthlyFeeEntry.
 */
package com.miletec.apps.ui.ralsarex.tariffs.monthlyfee

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.BundleTariff.BundleType
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.DeviceTariff.DeviceCategory
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.MonthlyFeeTariff.TariffType
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeItem.BundlePriceItem
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeItem.DevicePriceItem
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeItem.DiscountItem
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeItem.VasPriceItem
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import app.ui.components.AppAnnotatedText
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.AppScaffold
import app.ui.components.ErrorBox
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import es.joimobile.mijoimobile.R
import app.util.toInt
import app.fixtures.PreviewData
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.ui.listitems.IconTitleContentItem
import mini.Resource
import app.placeholders.placeholder
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import app.text.AppColors
import app.text.TextStyles

@Composable
public fun tariffMonthlyFeeBundles(bundles: List<BundleTariff>) {
  // The test tag lets UI tests find the bundles section. Each bundle becomes one icon-and-title
  // entry listing its price items.
  tariffMonthlyFeeEntryContainer(modifier = Modifier.testTag("tariffMonthlyFeeBundlesContainer")) {
    for (bundle in bundles) {
      // Each bundle type maps to a drawable, and some types share one. Both convergent variants
      // use the convergent icon, and both landline-and-internet variants use the smart-home icon.
      val iconRes = when (bundle.type) {
        BundleType.CONVERGENT, BundleType.CONVERGENT_WITH_TV -> R.drawable.ic_tarifaconvergente
        BundleType.MOBILE -> R.drawable.ic_line_outline
        BundleType.LANDLINE -> R.drawable.ic_landline_outline
        BundleType.TV -> R.drawable.ic_tv
        BundleType.LANDLINE_AND_INTERNET, BundleType.LANDLINE_AND_INTERNET_WITH_TV ->
            R.drawable.ic_home_smart_home
        BundleType.MOBILE_AND_LANDLINE -> R.drawable.ic_line_and_landline_outline
      }
      tariffMonthlyFeeEntry(iconRes, bundle.name, bundle.priceInfo)
    }
  }
}

@Composable
public fun tariffMonthlyFeeContent(viewData: TariffMonthlyFeeViewData) {
  // The whole breakdown scrolls vertically, so a long list of sections and items stays reachable
  // on small screens.
  Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
    tariffMonthlyFeeHeader(viewData.totalPrice)
    // The warning box appears only when the view data flags a tariff upgrade. It sits between the
    // header and the sections.
    if (viewData.upgradingTariffWarning) {
      ErrorBox(message = stringResource(R.string.monthly_fee_alert))
    }
    val hasBundles = viewData.bundles.isNotEmpty()
    val hasVass = viewData.vasContracts.isNotEmpty()
    val hasDevices = viewData.devices.isNotEmpty()
    // One divider between each pair of non-empty sections
    var numSpacers = (hasBundles.toInt() + hasVass.toInt() + hasDevices.toInt() - 1).coerceAtLeast(0)
    // Worked example: with bundles and devices present but no VAS contracts, the count is 1 + 0 +
    // 1 - 1 = 1. A divider is then drawn after bundles and none after devices. With all sections
    // empty, the count is -1, which coerceAtLeast turns into 0.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement =
        Arrangement.spacedBy(16.dp)) {
      if (hasBundles) {
        tariffMonthlyFeeBundles(viewData.bundles)
        if (numSpacers > 0) {
          Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.palette.divider)
          // Decrementing spends one divider per section drawn. Once the count reaches 0, the last
          // non-empty section gets no trailing divider.
          numSpacers--
        }
      }
      if (viewData.vasContracts.isNotEmpty()) {
        tariffMonthlyFeeVass(viewData.vasContracts)
        if (numSpacers > 0) {
          Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.palette.divider)
          numSpacers--
        }
      }
      if (viewData.devices.isNotEmpty()) {
        tariffMonthlyFeeDevices(viewData.devices)
        if (numSpacers > 0) {
          Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.palette.divider)
        }
      }
    }
  }
}

@Composable
public fun tariffMonthlyFeeDevices(devices: List<DeviceTariff>) {
  // Tagged container for the devices section. Each device becomes one entry, keyed by its category
  // icon.
  tariffMonthlyFeeEntryContainer(modifier = Modifier.testTag("tariffMonthlyFeeDevicesContainer")) {
    for (device in devices) {
      val iconRes = when (device.category) {
        DeviceCategory.TERMINAL -> R.drawable.ic_line_outline
        DeviceCategory.ROUTER -> R.drawable.ic_router
      }
      // An empty device name falls back to the localized financed-terminal text. A whitespace-only
      // name is kept as is, because ifEmpty checks only for length zero.
      val name = device.name.ifEmpty {
        stringResource(R.string.financed_terminal_text)
      }
      tariffMonthlyFeeEntry(iconRes, name, device.priceInfo)
    }
  }
}

@Composable
public fun tariffMonthlyFeeEntry(
  iconRes: Int,
  title: String,
  items: List<TariffMonthlyFeeItem>,
) {
  // The title is highlighted on the item, and every price item is stacked in the trailing slot. An
  // empty list leaves the trailing area with no rows.
  IconTitleContentItem(icon = iconRes, highlightText = title, trailing = {
    for ((index, item) in items.withIndex()) {
      Column {
        // Each item type yields a label and an amount. Bundle and VAS items use their name and
        // price amount, and device items use a subtitle built from the end date with the monthly
        // fee amount. Discounts use their own formatted amount.
        val (primaryText, secondaryText) = when (item) {
          is BundlePriceItem -> item.name to
              formatCurrency(item.priceInfo.amount, euro)
          is VasPriceItem -> item.name to
              formatCurrency(item.priceInfo.amount, euro)
          is DevicePriceItem -> stringResource(R.string.monthly_fee_device_subtitle,
              item.endDateString) to formatCurrency(item.feeInfo.monthlyFeeAmount, euro)
          is DiscountItem -> item.discount.name to item.discount.getFormattedAmount()
        }
        Row {
          // weight(1f) gives the label whatever width the amount leaves. A long name is cut to one
          // line with an ellipsis, while the amount stays whole.
          AppAnnotatedText(modifier = Modifier.testTag("tariffMonthlyFeeEntryItemText").weight(1f).placeholder(),
              text = AnnotatedString(primaryText), maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Start)
          HorizontalSpacer(width = 8.dp)
          AppAnnotatedText(modifier = Modifier.testTag("tariffMonthlyFeeEntryItemAmount").placeholder(),
              text = AnnotatedString(secondaryText))
        }
        // The 8dp gap goes only between rows. For example, three items get two gaps and nothing
        // after the last.
        if (index < items.lastIndex) {
          VerticalSpacer(height = 8.dp)
        }
      }
    }
  })
}

@Composable
public fun tariffMonthlyFeeEntryContainer(modifier: Modifier = Modifier,
    content: @Composable () -> Unit) {
  // Entries inside a section are spaced 16dp apart, which matches the spacing between sections in
  // tariffMonthlyFeeContent.
  Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) { content() }
}

@Composable
public fun tariffMonthlyFeeHeader(info: PriceInfo) {
  Column(modifier = Modifier.fillMaxWidth().background(AppColors.palette.headerBackground)
      .padding(start = 16.dp, top = 24.dp, bottom = 24.dp), verticalArrangement = Arrangement.Center) {
    // The total amount is formatted once and reused. It is placed into the localized sentence and
    // also serves as the substring to restyle.
    val formattedFee = formatCurrency(info.totalAmount, euro, dropEmptyDecimals = true)
    val feeString = stringResource(R.string.plan_monthly_fee_cost, formattedFee)
    // The whole sentence gets the description span style, and the formatted amount inside it gets
    // the body span style. This sets the fee figure apart from the words around it.
    val styles = listOf(SubstringSpanStyle(feeString, TextStyles.description.toSpanStyle()),
        SubstringSpanStyle(formattedFee, TextStyles.body.toSpanStyle()))
    val text = buildLinkAnnotatedString(feeString, styles)
    Text(text = text, modifier = Modifier.placeholder().testTag("tariffMonthlyFeeHeaderText"))
  }
}

@Composable
public fun TariffMonthlyFeeScreen(viewModel: TariffMonthlyFeeViewModel,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBack: () -> Unit = {}) {
  // Keying LaunchedEffect on Unit runs setup once when the screen enters composition.
  // Recompositions do not run it again.
  LaunchedEffect(Unit) { viewModel.setup() }
  // observeAsState supplies the given initial Resource until liveData emits. Each later emission
  // recomposes the layout.
  val message by viewModel.liveData.observeAsState(Resource.a())
  // Retry calls loadTariffMonthlyFee rather than setup, so only the data load is repeated.
  TariffMonthlyFeeScreenLayout(scaffoldState,
      message, onBack, onRetry = { viewModel.loadTariffMonthlyFee() })
}

@Composable
public fun TariffMonthlyFeeScreenLayout(scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<TariffMonthlyFeeViewData>, onBack: () -> Unit = {}, onRetry: () -> Unit = {})
    {
  AppScaffold(scaffoldState = scaffoldState, topBar = {
    SingleTextAppTopBar(title = stringResource(R.string.monthly_fee_navbar_title),
        onNavigationClick = onBack)
  }) {
    // The preview fixture is handed to ResourceContainer as its placeholder. Loaded view data is
    // rendered through tariffMonthlyFeeContent.
    ResourceContainer(resource = resource, onRetry = onRetry, placeholder =
        PreviewData.TariffMonthlyFeePreview.monthlyFee, content = { tariffMonthlyFeeContent(it) })
  }
}

@Composable
public fun tariffMonthlyFeeVass(vass: List<MonthlyFeeTariff>) {
  // Tagged container for VAS contracts. Each contract is rendered with an icon chosen by its
  // tariff type.
  tariffMonthlyFeeEntryContainer(modifier = Modifier.testTag("tariffMonthlyFeeVassContainer")) {
    for (item in vass) {
      val iconRes = when (item.type) {
        TariffType.TELEVISION -> R.drawable.ic_tv
        TariffType.ENERGY -> R.drawable.ic_energygo
        TariffType.DOCTOR -> R.drawable.ic_doctorgo
      }
      tariffMonthlyFeeEntry(iconRes, item.name, item.priceInfo)
    }
  }
}
