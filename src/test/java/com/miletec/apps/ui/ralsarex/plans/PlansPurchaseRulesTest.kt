package com.miletec.apps.ui.ralsarex.plans

import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.balances.getTotalBalance
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
import com.miletec.apps.domain.tariff.PurchasePlanAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewData
import testing.AppTest
import es.joimobile.mijoimobile.R
import mini.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import java.math.BigDecimal

/** E7: a plan bought from the catalog is paid from the line's balance; a dearer one leaves it short. */
class PlansPurchaseRulesTest : AppTest() {

    companion object {
        private const val FULL_PREPAID = "fullprepaid@example.com"
        private const val FULL_PREPAID_PASSWORD = "Fullprepaid#2024"
        private const val ACCOUNT = "MyAccountId6"
        private const val SUBSCRIPTION = "MyPrepaidSubscriptionId6"
        private const val PRODUCT = "MyPrepaidProductId6"
    }

    @Test
    fun aPlanIsPaidFromTheBalanceAndADearerOneLeavesItShort() {
        logInThroughTheStore(FULL_PREPAID, FULL_PREPAID_PASSWORD)
        val products = di.direct.instance<ProductsStore>()
        val balances = di.direct.instance<PrepaidBalanceStore>()
        dispatch(LoadPlansCatalogAction(ACCOUNT, SUBSCRIPTION))
        dispatch(LoadPrepaidBalanceAction(UserAccounts.UserType.FULL_PREPAID, ACCOUNT, SUBSCRIPTION, PRODUCT))
        waitUntil { products.state.plansCatalogTask.isTerminal && balances.state.balanceTaskMap[PRODUCT]?.isTerminal == true }
        fun confirmation(planId: String) = PlansPurchaseConfirmationViewData.create(
            planId, products.state.plansCatalog, products.state.plansCatalogTask, products.state.purchasePlanTask,
            balances.state.balanceMap[PRODUCT], Resource.g(Unit)
        ).get()
        // 12.50 of balance: the 10 € plan leaves 2.50, the 20 € one is 7.50 short (the screen offers a top-up).
        assertEquals(0, BigDecimal("2.50").compareTo(confirmation("PLAN-5").remainingBalance))
        assertEquals(0, BigDecimal("-7.50").compareTo(confirmation("PLAN-20").remainingBalance))

        dispatch(PurchasePlanAction(ACCOUNT, SUBSCRIPTION, "PLAN-5"))
        waitUntil { products.state.purchasePlanTask.isTerminal }
        assertTrue(products.state.purchasePlanTask.isSuccess)
        dispatch(LoadPrepaidBalanceAction(UserAccounts.UserType.FULL_PREPAID, ACCOUNT, SUBSCRIPTION, PRODUCT))
        waitUntil { balances.state.balanceTaskMap[PRODUCT]?.isTerminal == true }
        assertEquals(0, BigDecimal("2.50").compareTo(balances.state.balanceMap[PRODUCT]!!.getTotalBalance()))
    }
}
