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

/**
 * The plans screen of a full-prepaid line shows the balance and the plan the replacement server
 * gives it, and below them the line's recent activity.
 */
class PlansJobTest : AppTest() {

    companion object {
        private const val FULL_PREPAID = "fullprepaid@example.com"
        private const val FULL_PREPAID_PASSWORD = "Fullprepaid#2024"
    }

    @Test
    fun thePlansScreenShowsTheBalanceThePlanAndTheRecentActivity() {
        openLink(FULL_PREPAID, FULL_PREPAID_PASSWORD, "plans")
        waitForText("12.50")
        waitForText("Tarifa 10 GB")
        waitForText(R.string.line_recent_activity_title)
        // The 2 minutes' call of the 2nd to 611111111.
        waitForText("611111111")
    }
}
