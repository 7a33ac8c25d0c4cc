package com.miletec.apps.domain.device

import androidx.test.core.app.ApplicationProvider
import app.devices.deals.DealPaymentType
import app.devices.deals.StockStatus
import app.dispatch.Dispatcher
import com.miletec.apps.App
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.network.RagnarokAppHttpConfig
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.ReplacementServer
import java.math.BigDecimal

/**
 * L2: the device deals of a line come from the replacement server through DevicesStore →
 * DealsPresenter → DevicesApi, each with how it is paid and its stock.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDealsJobTest {

    companion object {
        private lateinit var server: ReplacementServer
        private const val SUBSCRIPTION = "MyMobileSubscriptionId1"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer().start()
            System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY)
            server.close()
        }
    }

    private val di get() = ApplicationProvider.getApplicationContext<App>().di
    private val store get() = di.direct.instance<DevicesStore>()

    private fun dispatch(action: Any) = runBlocking { di.direct.instance<Dispatcher>().dispatch(action) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Before
    fun login() {
        dispatch(LoginUserAction("postpaid@example.com", "Postpaid#2024"))
        waitFor { di.direct.instance<AuthNStore>().state.loginTask.isTerminal }
    }

    @Test
    fun theLinesDealsAreTheServersWithTheirPaymentAndStock() {
        dispatch(LoadDealsAction(SUBSCRIPTION))
        waitFor { store.state.dealsTaskMap[SUBSCRIPTION]?.isTerminal == true }
        assertTrue(store.state.dealsTaskMap[SUBSCRIPTION]!!.isSuccess)

        val deals = store.state.dealsMap[SUBSCRIPTION]!!.associateBy { it.id }
        assertEquals(setOf("DEAL1", "DEAL2"), deals.keys)
        assertEquals(DealPaymentType.FINANCED, deals.getValue("DEAL1").paymentType)
        assertEquals(BigDecimal("9.99"), deals.getValue("DEAL1").fee!!.monthlyCost)
        assertEquals(StockStatus.IN_STOCK, deals.getValue("DEAL1").stock)
        assertEquals(DealPaymentType.UNIQUE, deals.getValue("DEAL2").paymentType)
        assertEquals(StockStatus.LAST_UNITS, deals.getValue("DEAL2").stock)
    }
}
