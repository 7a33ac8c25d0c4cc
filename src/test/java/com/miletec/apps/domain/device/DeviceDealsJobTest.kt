package com.miletec.apps.domain.device

import app.devices.deals.DealPaymentType
import app.devices.deals.StockStatus
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest
import java.math.BigDecimal

/**
 * L2: the device deals of a line come from the replacement server through DevicesStore →
 * DealsPresenter → DevicesApi, each with how it is paid and its stock. L3: a deal's detail shows
 * the deals of its group once remote config opens the section.
 */
class DeviceDealsJobTest : AppTest() {

    private val subscription = "MyMobileSubscriptionId1"
    private val store get() = di.direct.instance<DevicesStore>()

    @Before
    fun login() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
    }

    @Test
    fun theLinesDealsAreTheServersWithTheirPaymentAndStock() {
        dispatch(LoadDealsAction(subscription))
        waitUntil(what = "deals") { store.state.dealsTaskMap[subscription]?.isTerminal == true }
        assertTrue(store.state.dealsTaskMap[subscription]!!.isSuccess)

        val deals = store.state.dealsMap[subscription]!!.associateBy { it.id }
        assertEquals(setOf("DEAL1", "DEAL2"), deals.keys)
        assertEquals(DealPaymentType.FINANCED, deals.getValue("DEAL1").paymentType)
        assertEquals(BigDecimal("9.99"), deals.getValue("DEAL1").fee!!.monthlyCost)
        assertEquals(StockStatus.IN_STOCK, deals.getValue("DEAL1").stock)
        assertEquals(DealPaymentType.UNIQUE, deals.getValue("DEAL2").paymentType)
        assertEquals(StockStatus.LAST_UNITS, deals.getValue("DEAL2").stock)
    }

    @Test
    fun aDealsDetailShowsTheDealsOfItsGroup() {
        dispatch(FetchRemoteConfigAction)
        waitUntil(what = "remote config") { di.direct.instance<RemoteConfigStore>().state.remoteConfigTask.isTerminal }
        val viewModel = LorriZoDetailViewModel(di.direct.instance(), store, di.direct.instance(), di.direct.instance())
        viewModel.setup(subscription, "G1")
        waitUntil(what = "deal detail") { viewModel.liveData.value?.isTerminal == true }
        val detail = viewModel.liveData.value!!.get()
        assertEquals("DEV1", detail.defaultDeviceId)
        assertEquals(listOf("DEAL1"), detail.lorriZoInfo.map { it.id })
    }
}
