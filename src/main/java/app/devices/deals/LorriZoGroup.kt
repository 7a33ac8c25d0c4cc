package app.devices.deals

import app.devices.deals.DeviceDeal

data class LorriZoGroup(
    val groupId: String,
    val deals: List<DeviceDeal>,
    val feeViewType: DealPaymentType,
) {
    companion object Factory {
        fun create(lorriZo: List<DeviceDeal>): LorriZoGroup {
            // Computed once from every deal, so the whole group shares one view type.
            val viewType = DealPaymentType.create(lorriZo)
            val deals = lorriZo.map { deal ->
                val info = deal.deviceInfo

                // Cheapest financed deal among the deals for the same model
                val financed = when (viewType) {
                    // Financed deals must carry a fee; a null fee here throws.
                    DealPaymentType.FINANCED, DealPaymentType.FINANCED_UNIQUE -> lorriZo.filter {
                        it.isFinanced && it.device.model == info.model
                    }.minByOrNull { it.fee!!.monthlyCost }
                    else -> null
                }

                // Lowest single-payment deal among the deals for the same model
                val unique = when (viewType) {
                    DealPaymentType.UNIQUE -> lorriZo.filter {
                        it.isUnique && it.device.model == info.model
                    }.minByOrNull { it.fee!!.upfrontCost }
                    else -> null
                }

                financed ?: unique ?: deal
            }.distinctBy {
                // Keeps one deal per model, the cheapest of its kind picked above.
                it.device.model
            }

            // Throws if the input is empty.
            return LorriZoGroup(deals.first().groupId, deals, viewType)
        }

        /** [create] under the name the deal view data call it by. */
        fun fromDeals(lorriZo: List<DeviceDeal>): LorriZoGroup = create(lorriZo)
    }

    val primaryDeal: DeviceDeal =
        when (feeViewType) {
            // Every deal needs a fee and the list must be non-empty, or this throws.
            DealPaymentType.FINANCED -> deals.minByOrNull { it.fee!!.monthlyCost }!!
            DealPaymentType.UNIQUE -> deals.minByOrNull { it.fee!!.upfrontCost }!!
            DealPaymentType.FREE, DealPaymentType.FINANCED_UNIQUE -> deals.first()
            DealPaymentType.INVALID -> deals.first()
        }
}
