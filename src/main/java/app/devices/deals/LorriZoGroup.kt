package app.devices.deals

import app.devices.deals.DeviceDeal
import app.devices.FeeViewType

data class LorriZoGroup(
    val groupId: String,
    val deals: List<DeviceDealItem>,
    val feeViewType: FeeViewType,
) {
    companion object Factory {
        fun create(lorriZo: List<DeviceDeal>): LorriZoGroup {
            // Computed once from every deal, so all items and the group share one view type.
            val viewType = FeeViewType.create(lorriZo)
            val deals =  lorriZo.map { deal ->
                val info = DeviceInfo(deal.device.id, deal.device.name, deal.device.category, deal.device.brand, deal.device.model)
                val images = deal.device.images

                // Cheapest financed fee among the deals for the same model
                val fee = when(viewType) {
                    // Financed deals must carry a fee; a null fee here throws.
                    FeeViewType.FINANCED, FeeViewType.FINANCED_UNIQUE -> lorriZo.filter {
                        it.isFinanced && it.device.model == info.model
                    }.minByOrNull { it.fee!!.monthlyCost }?.fee
                    else -> null
                }

                // Lowest single-payment cost among the deals for the same model
                val uniqueUpfrontCost = when(viewType) {
                    FeeViewType.UNIQUE, FeeViewType.FINANCED_UNIQUE -> lorriZo.filter {
                        it.isUnique && it.device.model == info.model
                    }.minByOrNull { it.fee!!.upfrontCost }?.fee?.upfrontCost
                    else -> null
                }

                DeviceDealItem(deal.title, deal.subtitle, info, deal.badge, images, fee, uniqueUpfrontCost, viewType)
            }.distinctBy {
                // Keeps the first deal per model; later ones add nothing, since fee and upfront
                // cost are already per-model minimums.
                it.info.model
            }

            // Throws if the input is empty.
            return LorriZoGroup(deals.first().title, deals, viewType)
        }
    }

    val primaryDeal: DeviceDealItem =
        when (feeViewType) {
            // Every item needs a fee and the list must be non-empty, or this throws.
            FeeViewType.FINANCED -> deals.minByOrNull { it.fee!!.monthlyCost }!!
            FeeViewType.UNIQUE -> deals.minByOrNull { it.uniqueUpfrontCost!! }!!
            FeeViewType.FREE, FeeViewType.FINANCED_UNIQUE -> deals.first()
            FeeViewType.INVALID ->  deals.first()
        }
}
