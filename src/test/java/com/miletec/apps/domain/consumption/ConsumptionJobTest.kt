package com.miletec.apps.domain.consumption

import app.consumption.ChargeEvent
import app.consumption2.ProductType
import app.core.UsageAmount
import app.util.daysInclusive
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionTotalViewData
import com.miletec.apps.ui.ralsarex.products.consumption.AdditionalCharges
import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionItem
import app.consumption.sharedusage.ConsumptionCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import testing.AppTest
import org.kodein.di.instance
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A line's consumption summary and its detailed charges come from the replacement server through
 * ConsumptionStore → ConsumptionRepository → ConsumptionApi; then the consumption maths the line screens show
 * (units, what is left, out of plan, about to finish).
 */
class ConsumptionJobTest : AppTest() {

    companion object {
        private const val ACCOUNT = "MyAccountId1"
        private const val SUBSCRIPTION = "MyMobileSubscriptionId1"
        private const val PRODUCT = "MyMobileProductId1"
        private const val GIB = 1L shl 30
    }

    private val store get() = di.direct.instance<ConsumptionStore>()

    @Before
    fun login() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
    }

    @Test
    fun theLineSummaryAndTheDetailedChargesAreTheServers() {
        dispatch(LoadConsumptionSummaryAction(SUBSCRIPTION, PRODUCT))
        waitUntil { store.state.consumptionTaskMap[PRODUCT]?.isTerminal == true }
        assertTrue(store.state.consumptionTaskMap[PRODUCT]!!.isSuccess)

        val data = store.state.consumptionMap[PRODUCT]!!.first { it.type == Consumption.Type.MOBILE_DATA }
        assertEquals(8 * GIB, data.amount)
        assertEquals(UsageAmount(2.0, UsageAmount.DataUnit.GB), data.displayUsage)
        assertEquals(UsageAmount(5.0, UsageAmount.DataUnit.GB), data.remaining)
        assertTrue(store.state.consumptionMap[PRODUCT]!!.first { it.type == Consumption.Type.MOBILE_CALL }.isUnlimited)
        assertEquals(BigDecimal("0.60"), store.state.costMap[PRODUCT]!!.first().cost)
        // The additional charges group the costs by category, bonuses merged into one entry.
        val charges = AdditionalCharges.create(store.state.costMap[PRODUCT]!!)
        assertEquals(listOf(ConsumptionItem.Sms(BigDecimal("0.60"))), charges.additionalChargesMap[ConsumptionCategory.SMS])
        assertEquals(listOf(ConsumptionItem.Bonus(BigDecimal("5.00"))), charges.additionalChargesMap[ConsumptionCategory.BONUS])
        assertEquals(BigDecimal("5.60"), charges.totalAmount)

        dispatch(LoadDetailedConsumptionAction(UserAccounts.UserType.POSTPAID, ACCOUNT, SUBSCRIPTION, PRODUCT))
        waitUntil { store.state.detailedConsumptionTaskMap[PRODUCT]?.isTerminal == true }
        val details = store.state.detailedConsumptionMap[PRODUCT]!!
        assertEquals(3, details.size)
        assertEquals(125L, details.filterIsInstance<ChargeEvent.Calls>().single().amount)
        assertEquals(BigDecimal("0.20"), details.filterIsInstance<ChargeEvent.Sms>().single().cost)

        // Each tab of the detailed consumption screen totals its own charges: calls in seconds,
        // others (SMS and purchases) in euros, split into free and paid ones.
        val calls = DailyConsumptionTotalViewData.createTotalViewData(details, ProductType.CALLS).get()
        assertEquals(125L, calls.totalAmount)
        assertEquals(2, calls.withoutCostConsumptionList.size) // the day header and the call
        val others = DailyConsumptionTotalViewData.createTotalViewData(details, ProductType.OTHERS).get()
        assertEquals(2, others.withCostConsumptionList.size)
        assertTrue(others.totalCost.contains("0,20") || others.totalCost.contains("0.20"))
    }

    @Test
    fun aFailedLoadKeepsNoDataAndTheTaskCarriesTheError() {
        dispatch(LoadConsumptionSummaryAction(SUBSCRIPTION, "NoSuchProduct"))
        waitUntil { store.state.consumptionTaskMap["NoSuchProduct"]?.isTerminal == true }
        assertTrue(store.state.consumptionTaskMap["NoSuchProduct"]!!.isFailure)
        assertFalse(store.state.consumptionMap.containsKey("NoSuchProduct"))
    }

    private fun consumption(amount: Long, usage: Long, shared: Long? = null, type: Consumption.Type = Consumption.Type.MOBILE_DATA) =
        Consumption(PRODUCT, type, amount, usage, Consumption.UsageType.KNOWN, Date(), Date(), shared)

    @Test
    fun consumptionUnitsAndThresholds() {
        // Shared usage counts against the plan; what is left never goes below zero.
        val shared = consumption(amount = 10 * GIB, usage = 8 * GIB, shared = 5 * GIB)
        assertTrue(shared.isOutOfPlan)
        assertEquals(0.0, shared.remaining.value, 0.0)
        // 90 % to 100 % used is about to finish; 89 % is not.
        assertTrue(consumption(amount = 100, usage = 90).isAboutToFinish)
        assertFalse(consumption(amount = 100, usage = 89).isAboutToFinish)
        // Below one gigabyte the amounts are megabytes; calls are counted in minutes, rounded up.
        assertEquals(UsageAmount(512.0, UsageAmount.DataUnit.MB), consumption(amount = GIB / 2, usage = 0).displayAmount)
        assertEquals(UsageAmount(3.0, UsageAmount.DataUnit.MIN), consumption(amount = 6000, usage = 125, type = Consumption.Type.MOBILE_CALL).displayUsage)
        // The days left run from today to the period's end (40 days on), counted as a prepaid line's are.
        val end = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(40))
        assertEquals(Date().daysInclusive(end), consumption(amount = 100, usage = 0).copy(toDate = end).daysRemaining)
    }
}
