/*
 * Builds the Resource state for a plan purchase confirmation screen from the plan catalog, three
 * task states and the user's balances. The plan is looked up by id first, and if it is absent the
 * result is a failure carrying the catalog task's exception, whatever the task states are.
 * Otherwise the plan's spendables are merged per type, the remaining balance is computed, and the
 * payment-method and catalog task states then choose loading, failure, success or empty. The
 * purchase task only affects the status inside a success result.
 */
package com.miletec.apps.ui.ralsarex.plans.confirmation

import app.dispatch.isAnyLoading
import app.exceptions.toAppException
import app.ui.planitem.PlanType
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.balances.combineBalances
import com.miletec.apps.network.products.PlansCatalog
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogData
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogSpendable
import mini.Resource
import purchaseconfirmation.PurchaseConfirmationStatus
import java.math.BigDecimal

data class PlansPurchaseConfirmationViewData(
    val plan: PlansCatalogData?,
    val purchaseConfirmationCompletedStatus: PurchaseConfirmationStatus,
    val remainingBalance: BigDecimal,
    val isDisabled: Boolean
) {
    companion object {
        fun create(
            id: String,
            catalog: PlansCatalog?,
            plansCatalogTask: Resource<*>,
            purchasePlanTask: Resource<*>,
            balances: List<Balance>?,
            getPaymentsMethodTask: Resource<*>,
        ): Resource<PlansPurchaseConfirmationViewData> {
            val tasks = listOf(getPaymentsMethodTask, plansCatalogTask)
            // This lookup runs before any task state is checked, so a missing plan gives a failure
            // even while the tasks are still loading.
            val plan = catalog?.plans?.firstOrNull { it.id == id }
            return if (plan == null) {
                Resource.failure(plansCatalogTask.toAppException())
            } else {
                val planCategory = PlanType.fromNetwork(plan.category)
                // Spendables of the same type are merged by summing their amounts
                val catalogSpendables = plan.spendables.groupingBy {
                    // The key is the spendable type, and each merged copy keeps the later
                    // element's other fields. For example, two spendables of one type with amounts
                    // 2 and 3 become one spendable with amount 5.
                    it.type
                }.reduce { _, accumulator, element ->
                    element.copy(
                        amount = element.amount + accumulator.amount
                    )
                }.values.map(PlansCatalogSpendable::fromNetwork)
                val planCatalogData = PlansCatalogData(
                    id = plan.id,
                    name = plan.name,
                    durationInDays = plan.durationInDays,
                    price = plan.price,
                    category = planCategory,
                    spendables = catalogSpendables,
                )
                // -1 when no balance is known
                val remainingBalance = balances?.combineBalances()?.balance?.run {
                    // A combined balance of 10 and a plan total of 4 gives 6. The result is
                    // negative whenever the price is higher than the balance.
                    this.subtract(plan.price.totalAmount)
                } ?: BigDecimal(-1.0)
                // A catalog task that is neither loading, failed nor successful, such as an idle
                // one, falls through to the empty result.
                when {
                    // Only the payment-method and catalog tasks are checked here, so a loading
                    // purchase task never turns the whole result into loading.
                    tasks.isAnyLoading() -> Resource.loading()
                    plansCatalogTask.isFailure -> Resource.failure(plansCatalogTask.toAppException())
                    plansCatalogTask.isSuccess -> {
                        val status = when {
                            // Success is checked before failure and loading. A purchase task in
                            // none of these states maps to IDLE.
                            purchasePlanTask.isSuccess -> PurchaseConfirmationStatus.SUCCESS
                            purchasePlanTask.isFailure -> PurchaseConfirmationStatus.ERROR
                            purchasePlanTask.isLoading -> PurchaseConfirmationStatus.LOADING
                            else -> PurchaseConfirmationStatus.IDLE
                        }
                        // A failed payment-method fetch still gives a success result, with the
                        // screen marked disabled instead of failed.
                        val isDisabled = getPaymentsMethodTask.isFailure
                        Resource.success(
                            PlansPurchaseConfirmationViewData(
                                plan = planCatalogData,
                                purchaseConfirmationCompletedStatus = status,
                                remainingBalance = remainingBalance,
                                isDisabled = isDisabled,
                            )
                        )
                    }

                    else -> Resource.empty()
                }
            }
        }
    }
}
