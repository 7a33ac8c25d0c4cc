package com.miletec.apps.ui.ralsarex.plans

import com.miletec.apps.domain.balances.LoadPlanAction
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.tariff.PurchasePlanAction
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewData
import mini.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest
import java.math.BigDecimal

/**
 * E6/E7: a full-prepaid line's plans catalog comes from the replacement server, a plan bought there is
 * paid from the line's balance and shows among the line's plans; a plan dearer than the balance asks
 * for a top-up first.
 */
class PlansJobTest : AppTest() {

    companion object {
        private const val ACCOUNT = "MyAccountId2"
        private const val SUBSCRIPTION = "MyPrepaidSubscriptionId1"
        private const val PRODUCT = "MyPrepaidProductId1"
    }

    private val products get() = di.direct.instance<ProductsStore>()
    private val balances get() = di.direct.instance<PrepaidBalanceStore>()

    private fun loadBalanceAndPlans() {
        dispatch(LoadPrepaidBalanceAction(UserAccounts.UserType.PREPAID, ACCOUNT, SUBSCRIPTION, PRODUCT))
        dispatch(LoadPlanAction(ACCOUNT, SUBSCRIPTION, PRODUCT))
        waitUntil { balances.state.balanceTaskMap[PRODUCT]?.isTerminal == true && balances.state.plansTaskMap[PRODUCT]?.isTerminal == true }
    }

    private fun confirmation(planId: String) = PlansPurchaseConfirmationViewData.create(
        planId, products.state.plansCatalog, products.state.plansCatalogTask, products.state.purchasePlanTask,
        balances.state.balanceMap[PRODUCT], Resource.g(Unit)
    ).get()

    @Before
    fun login() {
        logInThroughTheStore("prepaid@example.com", "Prepaid#2024")
    }

    @Test
    fun aPlanIsBoughtFromTheBalance() {
        dispatch(LoadPlansCatalogAction(ACCOUNT, SUBSCRIPTION))
        waitUntil { products.state.plansCatalogTask.isTerminal }
        assertEquals(listOf("PLAN-5", "PLAN-20"), products.state.plansCatalog!!.plans.map { it.id })
        loadBalanceAndPlans()
        // 12.50 of balance: the 10 € plan leaves 2.50, the 20 € one is 7.50 short.
        assertEquals(0, BigDecimal("2.50").compareTo(confirmation("PLAN-5").remainingBalance))
        assertTrue(confirmation("PLAN-20").remainingBalance.signum() < 0)

        dispatch(PurchasePlanAction(ACCOUNT, SUBSCRIPTION, "PLAN-5"))
        waitUntil { products.state.purchasePlanTask.isTerminal }
        assertTrue(products.state.purchasePlanTask.isSuccess)
        loadBalanceAndPlans()
        val viewData = PlansViewData.createViewData(
            ACCOUNT, PRODUCT, SUBSCRIPTION, UserAccounts.UserType.PREPAID, balances.state, true, true, Resource.g(Unit)
        ).get()
        assertEquals(0, BigDecimal("2.50").compareTo(viewData.totalBalanceAmount))
        assertEquals(listOf("Tarifa 10 GB", "Bono 5 GB"), viewData.plansInfo.map { it.name })
    }
}
