/*
 * Renders the sections of a tariff detail screen as Compose items. Each section reads one part of
 * a TariffDetail2: bonuses, devices, internet and landline, the mobile line, or the stc offer.
 * Each one turns that part into localized strings and shows them in a shared list-item layout or
 * in a coloured banner. No state is shared between the items. MobileItem and StcItem force-unwrap
 * their part, so callers must only emit them when mobile or stc is non-null. The pending stc
 * banner builds an StcInfo from both the current tariff and the offer, and hands it to the
 * caller's callback.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.AppIcon
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading4OnPrimary
import app.ui.components.bodySmallOnPrimaryLeft
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.core.UsageAmount
import app.text.AppColors
import app.ui.listitems.ListItems
import app.ui.spacers.HorizontalSpacer
import buttons.ButtonSolidSurfaceLarge
import com.miletec.apps.ui.ralsarex.tariffs.DeviceItem
import es.joimobile.mijoimobile.R
import app.ui.stc.StcInfo

/** The amount with its unit, as the plan texts print it ("8 GB", "100 Mb"). */
private fun UsageAmount.formatted(decimals: Int = 2): String = "${format(decimals)} $unit"

/**
 * Shows all bonuses as the entries of one list item, with one line per bonus. An empty bonus list
 * still draws the item, with its title and no entries.
 */
@Composable
fun BonusItem(tariffDetail: TariffDetail2) {
    val context = LocalContext.current
    // The when has no else branch, so each BundleType value needs its own string resource here.
    val message = tariffDetail.bonuses.map { addOn ->
        val string = when (addOn.bundleType) {
            AddOn.BundleType.DATA -> R.string.plan_detail_addons_data
            AddOn.BundleType.CALL -> R.string.plan_detail_addons_call
            AddOn.BundleType.SMS -> R.string.plan_detail_addons_sms
            AddOn.BundleType.DATA_SPEED_DROP -> R.string.plan_detail_addons_low_speed
        }
        // The amount is passed straight into the string resource as its format argument. It does
        // not go through the UsageAmount formatting used by the other items.
        context.getString(string, addOn.amount)
    }.toTypedArray()

    ListItems.iconTitleEntriesItem(
        Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("tariffDetailBonusEntryItem"),
        R.drawable.ic_line_outline,
        title = stringResource(R.string.plan_detail_addons_title),
        contents = message
    )

}

/**
 * Stacks one list item per device in a full-width column. An empty device list gives an empty
 * column. A click reports only that device's id to onDeviceClick2.
 */
@Composable
fun DevicesItem(tariffDetail: TariffDetail2, onDeviceClick2: (String) -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("tariffDetailDevicesContainerItem"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Routers get a router icon, and terminals reuse the line icon. A device with an empty
        // name is titled with the financed terminal text instead. Every entry shows the same
        // associated-device text.
        tariffDetail.devices.forEach { device ->
            ListItems.iconTitleEntriesItem(
                Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .testTag("tariffDetailDevicesEntryItem"),
                when (device.type) {
                    DeviceItem.DeviceType.ROUTER -> R.drawable.ic_router
                    DeviceItem.DeviceType.TERMINAL -> R.drawable.ic_line_outline
                },
                title = device.name.takeIf { it.isNotEmpty() }
                    ?: stringResource(R.string.financed_terminal_text),
                onItemClick = { onDeviceClick2(device.id) },
                contents = arrayOf(
                    stringResource(R.string.plan_detail_associated_devaice_text)
                )
            )

        }
    }
}

/**
 * Combines the home internet and landline parts into a single list item. Its icon, title and
 * entries depend on which of the two parts is present.
 */
@Composable
fun InternetAndLandlineItem(tariffDetail: TariffDetail2) {
    val internet = tariffDetail.internet
    val landline = tariffDetail.landline

    // Internet takes priority for the icon. When both parts are null, 0 is passed as the icon
    // resource.
    val iconRes = when {
        internet != null -> R.drawable.ic_home_smart_home
        landline != null -> R.drawable.ic_landline_outline
        else -> 0
    }
    // With both parts, the title is a formatted string that contains the landline number. With
    // only a landline, the title is the bare number. With internet alone or with neither part, the
    // title is empty.
    val text =
        if (internet != null && landline != null)
            stringResource(R.string.plan_detail_internet_title, landline.phoneNumber)
        else if (internet == null && landline != null)
            landline.phoneNumber
        else
            ""

    // Entries come in a fixed order: the internet speed first, then landline calls to landlines,
    // then to mobiles. For example, fiber plus a landline gives three entries, and a landline
    // alone gives two.
    val message = buildList {
        internet?.let {
            // Fiber and ADSL use different templates but the same speed formatting, with two
            // decimals and the unit appended.
            add(
                when (it) {
                    is InternetSpec.Fiber -> stringResource(R.string.plan_info_internet_fiber, it.speed.formatted())
                    is InternetSpec.Adsl -> stringResource(R.string.plan_info_internet_adsl, it.speed.formatted())
                }
            )
        }
        landline?.let {
            // Each call-allowance case fills the same landline template. Only the argument
            // changes: the formatted amount, the not-included text, or the unlimited text.
            when(val toLandline = it.toLandLine) {
                is CallAllowance.LimitedCalls -> add(
                    stringResource(
                        R.string.plan_info_calls_to_landline,
                        toLandline.amount.formatted()
                    )
                )
                CallAllowance.NoCalls -> add(
                    stringResource(
                        R.string.plan_info_calls_to_landline,
                        stringResource(R.string.plan_info_calls_not_included)
                    )
                )
                CallAllowance.NoVoiceLimit -> add(
                    stringResource(
                        R.string.plan_info_calls_to_landline,
                        stringResource(R.string.plan_info_calls_unlimited)
                    )
                )
            }
            // Mirrors the landline block above, with the to-mobile template. The to-landline entry
            // is therefore added before the to-mobile entry.
            when(val toMobile = it.toMobile) {
                is CallAllowance.LimitedCalls -> add(
                    stringResource(
                        R.string.plan_info_calls_to_mobile,
                        toMobile.amount.formatted()
                    )
                )
                CallAllowance.NoCalls -> add(
                    stringResource(
                        R.string.plan_info_calls_to_mobile,
                        stringResource(R.string.plan_info_calls_not_included)
                    )
                )
                CallAllowance.NoVoiceLimit -> add(
                    stringResource(
                        R.string.plan_info_calls_to_mobile,
                        stringResource(R.string.plan_info_calls_unlimited)
                    )
                )
            }
        }
    }.toTypedArray()

    ListItems.iconTitleEntriesItem(
        Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("tariffDetailInternetEntryItem"),
        iconRes,
        title = text,
        contents = message
    )
}

/**
 * Shows the mobile line with its phone number as the title. The entries are a calls line followed
 * by a data line.
 */
@Composable
fun MobileItem(tariffDetail: TariffDetail2) {
    val context = LocalContext.current
    // The non-null assertion throws when the tariff has no mobile part. The caller has to check
    // before placing this item.
    val mobile = tariffDetail.mobile!!
    val title = mobile.phoneNumber
    val message = buildList {
        // The three allowance cases share one template and differ only in the argument passed into
        // it.
        when (val calls = mobile.calls) {
            is CallAllowance.LimitedCalls ->
                add(
                    stringResource(
                        R.string.plan_info_calls,
                        calls.amount.formatted()
                    )
                )
            CallAllowance.NoCalls ->
                add(
                    stringResource(
                        R.string.plan_info_calls,
                        stringResource(R.string.plan_info_calls_not_included)
                    )
                )
            CallAllowance.NoVoiceLimit ->
                add(
                    stringResource(
                        R.string.plan_info_calls,
                        stringResource(R.string.plan_info_calls_unlimited)
                    )
                )
        }

        // Included data is formatted with the default two decimals. Shared data uses one decimal
        // and has the shared text appended after the unit. The result then goes into the same data
        // template as the other cases.
        when (val dataAllowance = mobile.data) {

            is DataAllowance.IncludedData ->
                add(
                    stringResource(
                        R.string.plan_info_data,
                        dataAllowance.amount.formatted()
                    )
                )
            is DataAllowance.Shared ->
                add(
                    stringResource(
                        R.string.plan_info_data,
                        "${dataAllowance.amount.formatted(1)} ${context.getString(R.string.plan_info_data_shared)}"
                    ))
            // No data and unlimited data fill the template with fixed texts instead of an amount.
            DataAllowance.NoData ->
                add(
                    stringResource(
                        R.string.plan_info_data,
                        stringResource(R.string.plan_info_data_not_included)
                    )
                )
            DataAllowance.Unlimited ->
                add(
                    stringResource(
                        R.string.plan_info_data,
                        stringResource(R.string.plan_info_data_unlimited)
                    )
                )

        }
    }.toTypedArray()

    // Uses the same icon, padding and entry layout as the bonus item, with a test tag of its own.
    ListItems.iconTitleEntriesItem(
        Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("tariffDetailMobileEntryItem"),
        R.drawable.ic_line_outline,
        title = title,
        contents = message
    )
}

/**
 * Shows a banner chosen by the stc status: an offer with an action button when pending, a success
 * note when scheduled, and an error note on error.
 */
@Composable
fun StcItem(tariffDetail: TariffDetail2, onStcAction: (StcInfo) -> Unit = {}) {
    val context = LocalContext.current
    // The non-null assertion throws when the tariff has no stc, so the caller must check it first.
    val stc = tariffDetail.stc!!
    // Statuses other than the three handled below fall into the else branch and draw nothing.
    when (stc.status) {
        StcStatus.Status.PENDING -> {
            // Price and fee are both formatted in euros. With dropEmptyDecimals, a whole amount
            // can be printed without its decimal part.
            val valorOferta = formatCurrency(stc.price, euro, dropEmptyDecimals = true)
            val pucPenal = formatCurrency(stc.fee, euro, dropEmptyDecimals = true)
            // A zero fee, detected by signum(), picks the free text with the name and fee.
            // Otherwise an unlimited offer picks a text with the name and price. Everything else
            // gets a text with the name, price and fee.
            val fullTitle = if(stc.fee.signum() == 0) context.getString(
                R.string.tariff_stc_info_free, stc.name, pucPenal
            ) else if(stc.unlimited) context.getString(R.string.tariff_stc_info_unlimited, stc.name, valorOferta)
            else context.getString(
                R.string.tariff_stc_info, stc.name, valorOferta, pucPenal
            )
            // Uses the info background colour. The test tag sits on the box, and the pending text
            // inside it carries its own tag.
            Box(
                modifier = Modifier
                    .background(AppColors.palette.info)
                    .testTag("tariffDetailStcItem")
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ){
                    Heading4OnPrimary(title = stringResource(R.string.tariff_stc_title))
                    bodySmallOnPrimaryLeft(Modifier.testTag("tariffDetailStcPendingItem"), fullTitle)
                    // On click, builds an StcInfo from the data in this composition. The current
                    // tariff's bundle, id and name come from tariffDetail, and the new tariff's
                    // id, name, price and tax rate come from stc. The fee becomes deltaPrice, and
                    // position is always 0.
                    ButtonSolidSurfaceLarge(
                        Modifier.width(160.dp),
                        text = stringResource(R.string.tariff_stc_button),
                        onClick = {
                            onStcAction(tariffDetail.let { tariffDetail ->
                                StcInfo(
                                    bundleId = tariffDetail.bundleId,
                                    productId = stc.productId,
                                    currentTariffId = tariffDetail.id,
                                    newTariffId = stc.id,
                                    currentTariffName = tariffDetail.tariffName,
                                    newTariffName = stc.name,
                                    deltaPrice = stc.fee,
                                    position = 0,
                                    price = stc.price,
                                    taxRate = stc.taxRate,
                                )
                            })
                        }
                    )
                }
            }

        }

        // A scheduled change shows only a check icon and a fixed success text on the success
        // background. It has no action.
        StcStatus.Status.SCHEDULED -> {
            Box(
                modifier = Modifier
                    .background(AppColors.palette.successBackground)
                    .testTag("tariffDetailStcSuccessItem")
                    .fillMaxWidth()
            ) {

                Row(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // The null content description leaves the icon without spoken text, so the
                    // message next to it carries the meaning.
                    AppIcon(
                        R.drawable.ic_check,
                        null,
                        Modifier.size(24.dp),
                        AppColors.palette.successIcon
                    )

                    HorizontalSpacer(width = 16.dp)

                    BodyMediumEmphasisLeft(
                        text = stringResource(R.string.tariff_stc_success),
                    )
                }
            }
        }

        // Matches the scheduled layout, with the error icon, alert colours and a fixed error text.
        StcStatus.Status.ERROR -> {
            Box(
                modifier = Modifier
                    .background(AppColors.palette.alertBackground)
                    .testTag("tariffDetailStcErrorItem")
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.padding(16.dp)
                ) {
                    AppIcon(
                        R.drawable.ic_check_error,
                        null,
                        Modifier.size(24.dp),
                        AppColors.palette.alert
                    )

                    HorizontalSpacer(width = 16.dp)

                    BodyMediumEmphasisLeft(
                        text = stringResource(R.string.tariff_stc_error),
                    )
                }
            }
        }

        else -> {}
    }
}
