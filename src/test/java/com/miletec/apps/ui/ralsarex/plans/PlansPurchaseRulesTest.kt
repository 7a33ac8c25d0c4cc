package com.miletec.apps.ui.ralsarex.plans

import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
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

/**
 * A plan bought from the catalog through its confirmation is paid from the line's balance on the replacement
 * server; then the rule the confirmation shows: what is left of the balance, short for a dearer plan.
 */
class PlansPurchaseRulesTest : AppTest() {

    companion object {
        private const val FULL_PREPAID = "fullprepaid@example.com"
        private const val FULL_PREPAID_PASSWORD = "Fullprepaid#2024"
        private const val ACCOUNT = "MyAccountId6"
        private const val SUBSCRIPTION = "MyPrepaidSubscriptionId6"
        private const val PRODUCT = "MyPrepaidProductId6"
    }

    @Test
    fun aPlanBoughtFromTheCatalogIsPaidFromTheBalance() {
        openLink(FULL_PREPAID, FULL_PREPAID_PASSWORD, "plansCatalog")
        waitForText("Bono 5 GB")
        click(R.string.plan_buy_button)
        // 12.50 of balance less the plan's 10.00.
        waitForText("Your balance after the purchase will be €2.50.")
        click(R.string.bundle_purchase_pay_button)
        waitForText(R.string.bundle_purchase_success_title)
        assertEquals(BigDecimal("2.50"), server.balanceOf(SUBSCRIPTION, PRODUCT))
    }

    @Test
    fun thePlansPriceComesOffTheBalanceAndADearerOneLeavesItShort() {
        logInThroughTheStore(FULL_PREPAID, FULL_PREPAID_PASSWORD)
        val products = di.direct.instance<ProductsStore>()
        val balances = di.direct.instance<PrepaidBalanceStore>()
        dispatch(LoadPlansCatalogAction(ACCOUNT, SUBSCRIPTION))
        dispatch(LoadPrepaidBalanceAction(UserAccounts.UserType.FULL_PREPAID, ACCOUNT, SUBSCRIPTION, PRODUCT))
        waitUntil { products.state.plansCatalogTask.isTerminal && balances.state.balanceTaskMap[PRODUCT]?.isTerminal == true }
        fun remaining(planId: String) = PlansPurchaseConfirmationViewData.create(
            planId, products.state.plansCatalog, products.state.plansCatalogTask, products.state.purchasePlanTask,
            balances.state.balanceMap[PRODUCT], Resource.g(Unit)
        ).get().remainingBalance
        // The balance is 12.50, or 2.50 once the other test has bought the 10 € plan: the 20 € one is short
        // either way (the screen then offers a top-up).
        val balance = server.balanceOf(SUBSCRIPTION, PRODUCT)!!
        assertEquals(0, (balance - BigDecimal("10.00")).compareTo(remaining("PLAN-5")))
        assertEquals(0, (balance - BigDecimal("20.00")).compareTo(remaining("PLAN-20")))
        assertTrue(remaining("PLAN-20").signum() < 0)
    }
}
