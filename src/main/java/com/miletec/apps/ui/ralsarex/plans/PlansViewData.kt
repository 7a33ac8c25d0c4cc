/*
 * Builds the plans screen's view data for one product out of the prepaid balance state and the
 * accounts loading result. It gathers the balances task, the plans task and the accounts task.
 * Only when all three succeed does it read the stored plans and balances and assemble the amounts,
 * free balance, filtered plans and widget flag. Otherwise the result follows the loading, error
 * and fallback branches in that order.
 */
package com.miletec.apps.ui.ralsarex.plans

import app.balances.effects.PrepaidBalanceState
import app.core.MoneyAndTimeFormatter.euro
import app.dispatch.firstError
import dispatch.hasError
import dispatch.isAllSuccess
import dispatch.isLoading
import app.ui.plans.FreeBalanceInfo
import app.ui.plans.hasBundles
import com.miletec.apps.domain.balances.getAdvancedAmount
import com.miletec.apps.domain.balances.getFreeAmount
import com.miletec.apps.domain.balances.getFreeExpiryDate
import com.miletec.apps.domain.balances.getTotalBalance
import com.miletec.apps.network.user.UserAccounts
import mini.Resource
import java.math.BigDecimal
import java.util.Currency

data class PlansViewData(
    val accountId: String,
    val productId: String,
    val subscriptionId: String,
    val userType: UserAccounts.UserType,
    val totalBalanceAmount: BigDecimal,
    val freeBalanceInfo: FreeBalanceInfo,
    val debtBalanceAmount: BigDecimal,
    val plansInfo: List<LinePlansInfo>,
    val currency: Currency = euro,
    val showWidgets: Boolean
) {
    companion object {
        fun createViewData(
            accountId: String?,
            productId: String?,
            subscriptionId: String?,
            userType: UserAccounts.UserType?,
            prepaidBalancesState: PrepaidBalanceState,
            widgetsEnabled: Boolean,
            widgetsAllowed: Boolean,
            accountsTaskRes: Resource<Any>
        ): Resource<PlansViewData> {

            // Tasks and data are keyed by productId. A product with no stored task gets
            // Resource.d(), so the three-way check below always has three entries.
            val balancesTask = prepaidBalancesState.balanceTaskMap[productId]
                ?: Resource.d()
            val balances = prepaidBalancesState.balanceMap[productId]

            val plansTask = prepaidBalancesState.plansTaskMap[productId]
                ?: Resource.d()
            val plans = prepaidBalancesState.plansMap[productId]

            val allTasks = listOf(balancesTask, plansTask, accountsTaskRes)
            // Branches are tested in order, so a task list that counts as both loading and failed
            // reports loading before error.
            return when {
                allTasks.isAllSuccess() -> {
                    // Plans without bundles are dropped, so a successful result can still carry an
                    // empty plans list.
                    val plansInfo = LinePlansInfo
                        .fromNetworkPlans(plans!!)
                        .filter(LinePlansInfo::hasBundles)

                    val balancesList = balances!!
                    // No combined balance counts as zero, as the free amount does.
                    val balance = balancesList.getTotalBalance() ?: BigDecimal.ZERO


                    val freeBalance = balancesList.getFreeAmount()
                    val freeDate = balancesList.getFreeExpiryDate()

                    val advancedAmount = balancesList.getAdvancedAmount()
                    // Widgets show only when both flags hold. For example, enabled but not allowed
                    // gives false.
                    val isWidgetsEnabled = widgetsEnabled && widgetsAllowed
                    // The currency keeps its default of euro, and the debt amount is filled from
                    // the advanced amount.
                    val viewData = PlansViewData(
                        accountId!!,
                        productId!!,
                        subscriptionId!!,
                        userType!!,
                        balance,
                        FreeBalanceInfo(freeBalance, freeDate),
                        advancedAmount,
                        plansInfo,
                        showWidgets = isWidgetsEnabled
                    )
                    Resource.g(viewData)
                }

                allTasks.isLoading() -> Resource.f()
                // The error carried is the first one in task order: balances, then plans, then
                // accounts.
                allTasks.hasError() -> Resource.b(allTasks.firstError())
                else -> Resource.a()
            }
        }
    }
}
