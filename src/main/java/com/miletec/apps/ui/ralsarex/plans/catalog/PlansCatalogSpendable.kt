package com.miletec.apps.ui.ralsarex.plans.catalog

import com.miletec.apps.network.balances.NetworkSpendableType
import com.miletec.apps.network.balances.NetworkSpendableUnit
import com.miletec.apps.network.products.NetworkCatalogSpendable
import app.usage.ConsumptionUnit
import service.ServiceType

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
            unitType = unitOf(networkSpendable.type, networkSpendable.unit),
        )
    }
}

/**
 * The unit a plan's spendable counts in: seconds for voice; the server counts data and SMS both in
 * UNITS, bytes for accumulated data and messages for SMS.
 */
internal fun unitOf(type: NetworkSpendableType, unit: NetworkSpendableUnit): ConsumptionUnit = when {
    unit == NetworkSpendableUnit.SECONDS -> ConsumptionUnit.SECONDS
    type == NetworkSpendableType.ACCUMULATED_DATA -> ConsumptionUnit.BYTES
    else -> ConsumptionUnit.SMS
}
