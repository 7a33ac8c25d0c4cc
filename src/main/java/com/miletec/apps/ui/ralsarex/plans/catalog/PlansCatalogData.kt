/*
 * Converts a network plans catalog into UI plan entries, one per network plan in catalog order.
 * Each entry copies id, name, duration and price, maps the category through PlanType, and folds
 * spendables that share a type into one entry.
 */
package com.miletec.apps.ui.ralsarex.plans.catalog

import com.miletec.apps.network.products.PlansCatalog
import com.miletec.apps.network.products.PriceInfo
import app.ui.planitem.PlanType

data class PlansCatalogData(
    val id: String,
    val name: String,
    val durationInDays: Int,
    val price: PriceInfo,
    val category: PlanType,
    val spendables: List<PlansCatalogSpendable>,
) {
    companion object {
        fun fromPlansCatalog(plansCatalog: PlansCatalog): List<PlansCatalogData> {
            return plansCatalog.plans.map {
                // For example, two spendables of one type with amounts 100 and 50 fold into one of
                // 150 that keeps the later spendable's other fields, such as its unit. The merged
                // list follows the order in which each type first appears.
                PlansCatalogData(
                    id = it.id,
                    name = it.name,
                    durationInDays = it.durationInDays,
                    price = it.price,
                    category = PlanType.fromNetwork(it.category),
                    // Spendables of the same type are merged into one with the summed amount
                    spendables = it.spendables
                        .groupingBy { spendable -> spendable.type }
                        .reduce { _, accumulator, element ->
                            element.copy(amount = element.amount + accumulator.amount)
                        }
                        .map { entry ->
                            PlansCatalogSpendable.fromNetwork(entry.value)
                        },
                )
            }
        }
    }
}
