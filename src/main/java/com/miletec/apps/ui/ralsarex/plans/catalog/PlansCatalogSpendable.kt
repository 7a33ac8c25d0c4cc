package com.miletec.apps.ui.ralsarex.plans.catalog

import com.miletec.apps.network.products.NetworkCatalogSpendable
import app.usage.ConsumptionUnit
import services.ServiceType

data class PlansCatalogSpendable(
    val type: ServiceType.ServiceKind,
    val amount: Long,
    val unitType: ConsumptionUnit,
) {
    companion object {
        /**
         * Type and unit become app enums. The amount is copied unchanged, since any summing is
         * done by the caller beforehand.
         */
        fun fromNetwork(networkSpendable: NetworkCatalogSpendable): PlansCatalogSpendable = PlansCatalogSpendable(
            type = ServiceType.ServiceKind.fromNetwork(networkSpendable.type),
            amount = networkSpendable.amount,
            unitType = ConsumptionUnit.fromNetwork(networkSpendable.unit),
        )
    }
}
