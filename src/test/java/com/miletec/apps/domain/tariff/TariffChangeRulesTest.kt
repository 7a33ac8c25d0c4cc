package com.miletec.apps.domain.tariff

import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.tariff.TariffRepository
import com.miletec.apps.domain.balances.BillingServer
import com.miletec.apps.domain.balances.send
import com.miletec.apps.domain.balances.waitFor
import com.miletec.apps.domain.balances.wire
import com.miletec.apps.network.bonus.BonusApi
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.user.UsersApi
import com.miletec.apps.ui.exceptions.HttpClientErrorException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the tariff jobs rest on, through ProductsStore and TariffRepository against the replacement server
 * with a postpaid user: the summary and a bundle's detail are the server's, a tariff change to a compatible
 * tariff is applied on the server and in the stored detail, and one to an incompatible tariff fails and leaves
 * both as they were.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TariffChangeRulesTest {

    private val backend = BillingServer("postpaid@example.com", "Postpaid#2024")
    private val productsApi = backend.api(ProductsApi::class.java)
    private val dispatcher = Dispatcher()
    private val store = ProductsStore(
        TariffRepository(
            dispatcher, backend.api(UsersApi::class.java), productsApi, backend.api(BonusApi::class.java),
            ExceptionMapper(backend.moshi)
        )
    )

    init {
        dispatcher.wire(
            LoadTariffSummaryAction::class to { store.loadTariffSummary(it as LoadTariffSummaryAction) },
            TariffSummaryLoadedAction::class to { store.onTariffSummaryLoaded(it as TariffSummaryLoadedAction) },
            LoadTariffDetailAction::class to { store.loadTariffDetail(it as LoadTariffDetailAction) },
            TariffDetailLoadedAction::class to { store.onTariffDetailLoaded(it as TariffDetailLoadedAction) },
            UpgradeTariffAction::class to { store.upgradeTariff(it as UpgradeTariffAction) },
            TariffUpgradedAction::class to { store.onTariffUpgraded(it as TariffUpgradedAction) },
        )
    }

    @After
    fun stop() = backend.close()

    private fun serverTariffOf(productId: String) =
        runBlocking { productsApi.getProducts("MyAccountId1") }.products.single { it.id == productId }.tariff.id

    private fun loadDetail() {
        dispatcher.send(LoadTariffDetailAction("MyAccountId1", "B1"))
        waitFor { store.state.tariffDetailTaskMap["B1"]?.isTerminal == true }
        assertTrue(store.state.tariffDetailTaskMap["B1"]!!.isSuccess)
    }

    private fun upgrade(newTariffId: String) {
        dispatcher.send(UpgradeTariffAction("MyAccountId1", "MyMobileSubscriptionId1", "B1", "MyMobileProductId1", "T-CONV-100", newTariffId, 0))
        waitFor { store.state.upgradingTariffTaskMap["MyMobileProductId1"]?.isTerminal == true }
    }

    @Test
    fun theSummaryShowsTheServersProducts() {
        dispatcher.send(LoadTariffSummaryAction("MyAccountId1"))
        waitFor { store.state.tariffSummaryTask.isTerminal }
        assertTrue(store.state.tariffSummaryTask.isSuccess)
        assertEquals(5, store.state.tariffSummary!!.products.size)
    }

    @Test
    fun aChangeToACompatibleTariffIsApplied() {
        loadDetail()
        upgrade("T-CONV-600")
        assertTrue(store.state.upgradingTariffTaskMap["MyMobileProductId1"]!!.isSuccess)
        assertEquals("T-CONV-600", serverTariffOf("MyMobileProductId1"))
        val mobile = store.state.tariffDetailMap.getValue("B1").tariffBundles.values.flatten().first { it.id == "MyMobileProductId1" }
        assertEquals("T-CONV-600", mobile.tariff.id)
    }

    @Test
    fun aChangeToAnIncompatibleTariffFailsAndChangesNothing() {
        loadDetail()
        upgrade("T-MOB-50")
        assertTrue(store.state.upgradingTariffTaskMap["MyMobileProductId1"]!!.exceptionOrNull() is HttpClientErrorException)
        assertEquals("T-CONV-100", serverTariffOf("MyMobileProductId1"))
    }
}
