/*
 * Draws the daily-consumption controls for a product type: a cost filter toggle with a divider
 * under it, and an empty-state picture with a message. The filter builds two
 * ConsumptionFilterOption entries from string resources chosen by product type. It passes them,
 * with the caller's DailyConsumptionItemState, to FilterButtonToggleConsumption, so the selection
 * state lives with the caller. The empty screen picks its picture and text by product type and
 * falls back to the calls assets for any type other than DATA or OTHERS.
 */
package app.consumption2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.text.AppColors
import app.ui.components.AppImage
import app.ui.components.FilterButtonToggleConsumption
import app.ui.components.bodySmallMediumEmphasisCenter
import app.placeholders.withPlaceholder
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionTotalViewData
import es.joimobile.mijoimobile.R

@Composable
fun DailyConsumptionItemFilter(
    modifier: Modifier = Modifier,
    dailyConsumptionTotalViewData: DailyConsumptionTotalViewData,
    filterButtonToggleConsumptionState: DailyConsumptionItemState,
    productType: ProductType
) {
    // Only CALLS and DATA get a filter; for any other type nothing is drawn, not even the divider.
    if (productType != ProductType.CALLS && productType != ProductType.DATA) {
        return
    }
    // Label paired below with WITHOUT_COST; CALLS and DATA each resolve their own no-charge
    // string.
    val stringResource = if (productType == ProductType.CALLS) {
        stringResource(R.string.daily_usage_filter_no_charge_calls)
    } else {
        if (productType == ProductType.DATA) {
            stringResource(R.string.daily_usage_filter_no_charge_data)
        } else {
            ""
        }
    }
    // Label paired with WITH_COST, chosen the same way from the charge strings.
    val stringResource2 = if (productType == ProductType.CALLS) {
        stringResource(R.string.daily_usage_filter_charge_calls)
    } else {
        if (productType == ProductType.DATA) {
            stringResource(R.string.daily_usage_filter_charge_data)
        } else {
            ""
        }
    }
    // With no consumptions the toggle is skipped but the divider still draws, so the separator
    // stays in the layout.
    if (dailyConsumptionTotalViewData.hasConsumptions) {
        // The list order sets the button order: WITHOUT_COST first, WITH_COST second; the test tag
        // lets UI tests find the toggle.
        FilterButtonToggleConsumption(
            modifier = modifier.testTag("dailyConsumptionFilter"),
            listOf(
                ConsumptionFilterOption(stringResource, ConsumptionFilterOption.CostVisibility.WITHOUT_COST),
                ConsumptionFilterOption(stringResource2, ConsumptionFilterOption.CostVisibility.WITH_COST)
            ),
            filterButtonToggleConsumptionState
        )
    }
    Divider(
        modifier = Modifier.fillMaxWidth(),
        AppColors.palette.divider
    )
}
@Composable
fun EmptyConsumptionScreen(
    modifier: Modifier = Modifier,
    productType: ProductType
) {
    // Holds a drawable id despite its name: DATA gets the no-data picture, OTHERS the no-others
    // one, and every other type the calls picture.
    val stringResource = if (productType == ProductType.DATA) {
        R.drawable.img_no_data
    } else {
        if (productType == ProductType.OTHERS) R.drawable.img_no_others else R.drawable.img_no_calls
    }
    val stringResource2 = if (productType == ProductType.CALLS) {
        stringResource(R.string.daily_usage_no_calls_text)
    } else {
        if (productType == ProductType.DATA) {
            stringResource(R.string.daily_usage_no_data_text)
        } else {
            if (productType == ProductType.OTHERS) stringResource(R.string.daily_usage_no_others_text) else stringResource(R.string.daily_usage_no_calls_text)
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 76.dp)
            .testTag("dailyConsumptionEmpty"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppImage(
            drawableId = stringResource,
            contentDescription = null,
            modifier = Modifier.size(144.dp).withPlaceholder()
        )
        // The message is padded 24 dp at the sides and 32 dp above, which separates it from the
        // 144 dp picture.
        bodySmallMediumEmphasisCenter(
            modifier = modifier.padding(start = 24.dp, top = 32.dp, end = 24.dp),
            text = stringResource2
        )
    }
}
