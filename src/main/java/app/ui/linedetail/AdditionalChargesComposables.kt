/*
 * Compose lambdas that render grouped additional charges for a line. Each section gets a header
 * row with the group name and the summed amount of its charges, and a column below it with one
 * name and amount row per charge. Both section lambdas read the same additionalCharges list, so
 * the header total and the listed rows come from identical data. A preview lambda builds sample
 * charges and renders them through LineDetailConsumptionAdditionalCharges.
 */
package app.ui.linedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading5
import com.miletec.apps.network.consumption.ConsumptionSummary.CostEntry
import com.miletec.apps.ui.ralsarex.products.consumption.AdditionalCharges
import java.math.BigDecimal

/**
 * The class declares nothing of its own, so the companion holds the lambdas as values that callers
 * can pass wherever a composable function type is expected.
 */
internal class AdditionalChargesComposables {
    companion object {
        val instance = AdditionalChargesComposables()

        val sectionHeaderComposable: @Composable (Int, AdditionalChargeSection) -> Unit = { sectionIndex, section ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Heading5(
                    modifier = Modifier.testTag("productsLineConsumptionAdditionalChargeSectionHeader"),
                    text = section.additionalChargesGroup.name()
                )
                // The sum starts at zero, so a section with no charges shows a zero total instead
                // of failing; BigDecimal keeps the decimal amounts exact.
                var total = BigDecimal.valueOf(0)
                for (i in section.additionalCharges) {
                    // BigDecimal is immutable and add returns a new value, so the result must be
                    // reassigned; for example, amounts 10 and 3 give a total of 13.
                    total = total.add(i.amount)
                }
                // The total goes through the same formatter and euro currency as each item row,
                // keeping the header consistent with the amounts listed under it.
                Heading5(
                    modifier = Modifier.testTag("productsLineConsumptionAdditionalChargeSectionHeaderCost"),
                    text = formatCurrency(total, euro)
                )
            }
        }

        /**
         * The 24dp start padding indents the items under the header. Rows are 12dp apart, plus 4dp
         * of vertical padding on each row.
         */
        val sectionItemsComposable: @Composable (Int, AdditionalChargeSection) -> Unit = { _, section ->
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 8.dp, bottom = 12.dp)
                    .testTag("productsLineConsumptionAdditionalChargeSectionContent"),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Rows follow the order of section.additionalCharges, the same list the header
                // totals.
                for (i in section.additionalCharges) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // These test tags repeat on every row, so a test that looks for them finds
                        // one node per charge.
                        BodyMediumEmphasisLeft(
                            modifier = Modifier.testTag("productsLineConsumptionAdditionalChargeName"),
                            text = i.additionalChargeName()
                        )
                        BodyMediumEmphasisLeft(
                            modifier = Modifier.testTag("productsLineConsumptionAdditionalChargeAmount"),
                            text = formatCurrency(i.amount, euro)
                        )
                    }
                }
            }
        }

        /**
         * Builds ten sample CostEntry values, one for each listed type, all with amount ten except
         * ROAMING_DATA at three. It groups them with AdditionalCharges.create and renders the
         * result.
         */
        val previewComposable: @Composable () -> Unit = {
            val additionalCharges = AdditionalCharges.create(
                listOf(
                    CostEntry(CostEntry.Type.CALL, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.INTERNATIONAL_CALL, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.SPECIAL_CALL, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.ROAMING_CALL, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.SMS, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.MMS, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.ROAMING_DATA, BigDecimal(3), 1),
                    CostEntry(CostEntry.Type.RECURRENT_BONUS, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.NO_RECURRENT_BONUS, BigDecimal.TEN, 1),
                    CostEntry(CostEntry.Type.OTHER, BigDecimal.TEN, 1),
                )
            )
            LineDetailConsumptionAdditionalCharges(additionalCharges = additionalCharges)
        }
    }
}
