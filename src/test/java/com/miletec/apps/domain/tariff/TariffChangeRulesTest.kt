/*
 * Builds ProductsStore over a TariffRepository whose APIs come from the BillingServer, and wires
 * six tariff actions to store methods. Helpers send an action and then wait until the matching
 * entry in the store's task map is terminal. The single test checks a failed upgrade both through
 * the store's task and by reading the product back from the server.
 */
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
 * with a postpaid user: a change to a tariff the product is not compatible with fails and leaves the server's
 * tariff as it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TariffChangeRulesTest {

    private val backend = BillingServer("postpaid@example.com", "Postpaid#2024")
    /**
     * The repository and serverTariffOf share this API, so the direct check reads the same server
     * state the store changed or left alone.
     */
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

    /**
     * Reads the tariff from the server without going through the store; single throws unless
     * exactly one product has that id.
     */
    private fun serverTariffOf(productId: String) =
        runBlocking { productsApi.getProducts("MyAccountId1") }.products.single { it.id == productId }.tariff.id

    private fun loadDetail() {
        dispatcher.send(LoadTariffDetailAction("MyAccountId1", "B1"))
        waitFor { store.state.tariffDetailTaskMap["B1"]?.isTerminal == true }
        // Asserting success here means a later failure can only come from the upgrade.
        assertTrue(store.state.tariffDetailTaskMap["B1"]!!.isSuccess)
    }

    private fun upgrade(newTariffId: String) {
        // The current tariff passed is "T-CONV-100", the same id the test later expects the server
        // to still report.
        dispatcher.send(UpgradeTariffAction("MyAccountId1", "MyMobileSubscriptionId1", "B1", "MyMobileProductId1", "T-CONV-100", newTariffId, 0))
        // Upgrade tasks are keyed by product id, not by the detail's "B1".
        waitFor { store.state.upgradingTariffTaskMap["MyMobileProductId1"]?.isTerminal == true }
    }

    @Test
    fun aChangeToAnIncompatibleTariffFailsAndChangesNothing() {
        loadDetail()
        upgrade("T-MOB-50")
        assertTrue(store.state.upgradingTariffTaskMap["MyMobileProductId1"]!!.exceptionOrNull() is HttpClientErrorException)
        assertEquals("T-CONV-100", serverTariffOf("MyMobileProductId1"))
    }
}
