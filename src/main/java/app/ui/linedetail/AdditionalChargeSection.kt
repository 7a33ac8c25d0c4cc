/*
 * Pairs one ConsumptionCategory with the ConsumptionItem list of additional charges grouped under
 * it.
 */
package app.ui.linedetail

import app.consumption.sharedusage.ConsumptionCategory
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionItem

data class AdditionalChargeSection(
    val additionalChargesGroup: ConsumptionCategory,
    val additionalCharges: List<ConsumptionItem>
)
