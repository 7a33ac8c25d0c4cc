/*
 * Shows a financed device's monthly fee, the total still owed across the pending payments and,
 * when allowed, a final fee. The first FinancedDeviceScreen observes the view model's liveData as
 * a Resource and passes it to the second overload, which draws the scaffold and hands the resource
 * to ResourceContainer along with a retry action and SampleDevice.device as placeholder data. The
 * container passes the view data to FinancedDeviceContent, which builds each amount line through
 * FinancedDeviceQuotaRow. The final-fee row and the explanatory title and body block are both
 * controlled by the same hideFinalFee flag.
 */
package app.soltalia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.fixtures.SampleDevice
import app.placeholders.placeholder
import app.text.AppColors
import app.ui.components.AppScaffold
import app.ui.components.BodyText
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.TitleText
import app.ui.components.ValueText
import app.ui.listitems.IconTitleContentItem
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewData
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import mini.Resource
import es.joimobile.mijoimobile.R

@Composable
fun FinancedDeviceScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: FinancedDeviceViewModel,
    deviceTariffId: String,
    onBack: () -> Unit = {},
) {
    // observeAsState needs a starting value, so Resource.a() is what the screen renders until
    // liveData emits for the first time.
    val financedDeviceResource: Resource<FinancedDeviceViewData> by viewModel.liveData.observeAsState(
        initial = Resource.a()
    )
    // deviceTariffId is used here only as a lifecycle-tracking key; it is not passed to
    // loadTariffFinancedDevice below.
    viewModel.trackViewModelLifecycle(keys = *arrayOf(deviceTariffId))
    // The retry action reloads through the same view model whose liveData is observed above, so
    // the reload's outcome comes back through financedDeviceResource and recomposes this screen.
    FinancedDeviceScreen(
        modifier = modifier,
        scaffoldState = scaffoldState,
        onBack = onBack,
        resource = financedDeviceResource,
        onSecondary = { viewModel.loadTariffFinancedDevice() }
    )
}

/**
 * Takes a ready Resource instead of a view model, so the whole screen can be drawn from fixed
 * data.
 */
@Composable
fun FinancedDeviceScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBack: () -> Unit = {},
    resource: Resource<FinancedDeviceViewData>,
    onSecondary: () -> Unit = {},
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(R.string.contracted_plan_navbar_title),
                onNavigationClick = onBack
            )
        },
        backgroundColor = AppColors.palette.screenBackground
    ) {
        // ResourceContainer receives onSecondary as its retry action, and its content lambda
        // receives the view data to display.
        ResourceContainer(
            resource = resource,
            onRetry = onSecondary,
            placeholder = SampleDevice.device
        ) { viewData ->
            FinancedDeviceContent(modifier = modifier, viewData = viewData)
        }
    }
}

/**
 * The caller's modifier is applied only to the outer Column; every inner element starts from a
 * fresh Modifier.
 */
@Composable
fun FinancedDeviceContent(
    modifier: Modifier = Modifier,
    viewData: FinancedDeviceViewData,
) {
    val device = viewData.device
    Column(
        modifier = modifier.background(AppColors.palette.contentBackground)
    ) {
        // When the device name is an empty string, the generic financed_terminal_text string is
        // shown instead.
        IconTitleContentItem(
            modifier = Modifier.Companion.padding(vertical = 16.dp, horizontal = 16.dp),
            icon = R.drawable.ic_line_outline,
            highlightText = viewData.device.name.ifEmpty { stringResource(R.string.financed_terminal_text) },
        ) {
            FinancedDeviceQuotaRow(
                valueModifier = Modifier.testTag("financedDeviceMonthlyFeeAmount"),
                description = stringResource(R.string.plan_devices_month_payment),
                value = formatCurrency(device.financing.monthlyFeeAmount, euro)
            )
            // The total still owed is the monthly fee multiplied by the number of pending quotas,
            // done in BigDecimal, e.g. 12.50 × 6 = 75.00. The quota count is also inserted into
            // the label text.
            FinancedDeviceQuotaRow(
                modifier = Modifier.testTag("financedDevicePendingQuotas"),
                valueModifier = Modifier.testTag("financedDevicePendingQuotasAmount"),
                description = stringResource(R.string.permanence_pending_payments, device.pendingQuotas.toString()),
                value = formatCurrency(
                    device.financing.monthlyFeeAmount * device.pendingQuotas.toBigDecimal(),
                    euro
                )
            )
            // This check matches the one guarding the Q25 block below, so the final-fee row and
            // its explanation appear or disappear together.
            if (!device.hideFinalFee) {
                VerticalSpacer(height = 4.dp)
                FinancedDeviceQuotaRow(
                    modifier = Modifier.testTag("financedDeviceFinalFee"),
                    valueModifier = Modifier.testTag("financedDeviceFinalFeeAmount"),
                    description = stringResource(R.string.plan_info_device_final_payment),
                    value = formatCurrency(device.financing.finalFee, euro)
                )
            }
        }

        // Shows the Q25 title and body only when the final-fee row above is also shown.
        if (!device.hideFinalFee) {
            Column(
                modifier = Modifier.Companion
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .testTag("financedDeviceQ25")
            ) {
                TitleText(text = stringResource(R.string.plan_devices_q25_title))
                BodyText(text = stringResource(R.string.plan_devices_q25_body))
            }
        }
        VerticalSpacer(height = 8.dp)
    }
}

/**
 * modifier is applied to the description text and valueModifier to the value text, not to the Row
 * itself; both texts also get placeholder().
 */
@Composable
fun FinancedDeviceQuotaRow(
    modifier: Modifier = Modifier,
    valueModifier: Modifier = Modifier,
    description: String,
    value: String,
) {
    // SpaceBetween keeps the description at the start and the amount at the end of the full-width
    // row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BodyText(modifier = modifier.placeholder(), text = description)
        ValueText(modifier = valueModifier.placeholder(), text = value)
    }
}
