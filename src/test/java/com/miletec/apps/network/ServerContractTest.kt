/*
 * Logs a user in through the app's Dispatcher and AuthNStore against a ReplacementServer. It then
 * calls each Retrofit interface created from the app's "ragnarok_app" Retrofit and checks counts
 * and values in the parsed answers. One server serves the whole class: its address is published
 * through a system property before the first test and cleared after the last. The reads run on a
 * background thread while the test thread keeps idling the main looper, which the dispatcher
 * needs. One test covers the postpaid user's reads, including a not-found answer, and the other
 * covers the prepaid balance, plan and recharge calls.
 */
package com.miletec.apps.network

import androidx.test.core.app.ApplicationProvider
import app.dispatch.Dispatcher
import com.miletec.apps.App
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.balances.RechargeAmount
import com.miletec.apps.network.balances.RechargeRequest
import com.miletec.apps.network.bonus.BonusApi
import com.miletec.apps.network.consumption.ConsumptionApi
import com.miletec.apps.network.devices.DevicesApi
import com.miletec.apps.network.invoices.InvoicesApi
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.services.ServicesApi
import com.miletec.apps.network.support.SupportApi
import com.miletec.apps.network.user.UsersApi
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Retrofit
import server.ReplacementServer
import java.math.BigDecimal

/**
 * The wire contract: every read endpoint of the app's Retrofit interfaces parses the replacement server's answers
 * (seed.json) with the app's Moshi, and a wrong id gets the not-found error.
 */
@RunWith(RobolectricTestRunner::class)
class ServerContractTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server is started first because baseUrl comes from the running server.
            server = ReplacementServer().start()
            // Set once for the whole class. stopServer clears it so the address does not carry
            // over to other test classes in the same JVM.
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

    /**
     * Each call creates a new proxy from the Retrofit bound under the tag "ragnarok_app". Because
     * T is reified, the interface class comes from the type argument.
     */
    private inline fun <reified T> api(): T = di.direct.instance<Retrofit>(tag = "ragnarok_app").create(T::class.java)

    private fun login(user: String, password: String) {
        // runBlocking waits only for the dispatch call to return. The login finishes later, hence
        // the polling loop.
        runBlocking { di.direct.instance<Dispatcher>().dispatch(LoginUserAction(user, password)) }
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s and idles the main looper each time so work posted
        // there runs. On timeout, check throws IllegalStateException.
        while (!di.direct.instance<AuthNStore>().state.loginTask.isTerminal) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // A login that ended in failure stops the test here, before any read is attempted.
        assertTrue(di.direct.instance<AuthNStore>().state.loginTask.isSuccess)
    }

    /** Runs [block] off the main thread, which stays free for the dispatcher, and idles the main looper meanwhile. */
    private fun offMain(block: suspend () -> Unit) {
        // The future carries a Result, so an exception thrown in block reaches the test thread
        // instead of ending only the worker thread.
        val result = java.util.concurrent.CompletableFuture<Result<Unit>>()
        Thread { result.complete(runCatching { runBlocking { block() } }) }.start()
        // The limit is 20 s, twice the login wait, because all of a test's reads run inside this
        // one call.
        val end = System.currentTimeMillis() + 20_000
        while (!result.isDone) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // getOrThrow rethrows the block's failure on the test thread, including failed assertions.
        result.get().getOrThrow()
    }

    @org.junit.Before
    fun installedApp() = testing.markAppInstalled()

    @Test
    fun everyReadEndpointParsesThePostpaidUsersData() {
        login("postpaid@example.com", "Postpaid#2024")
        // All postpaid reads run in one background call, so the first failing assertion ends the
        // test.
        offMain { postpaidReads() }
    }

    private suspend fun postpaidReads() {
        val users = api<UsersApi>()
        assertEquals("ES12 3456 7890 1234 5678 9012", users.getAccounts().userDetails.bankAccounts.single().number)
        assertEquals(2, users.getUserConsents("MyUserId1").body()!!.consents.size)
        assertEquals(BigDecimal("0.00"), users.getDebt("MyUserId1").amount)

        // Destructures a Pair to name the subscription and product ids used by the services,
        // consumption, devices and bonus calls.
        val (mobile, product) = "MyMobileSubscriptionId1" to "MyMobileProductId1"
        assertEquals(6, api<ServicesApi>().getServices(mobile, product).services.size)
        assertEquals("12345678", api<ServicesApi>().getPukCode(mobile, product).puk)
        assertEquals(3, api<InvoicesApi>().getInvoices("MyAccountId1").invoices.size)
        assertEquals(2, api<ConsumptionApi>().getConsumptionSummary(mobile, product).consumption.size)
        assertEquals(3, api<ConsumptionApi>().getConsumptionDetails(mobile, product).consumptions.size)
        assertEquals(2, api<DevicesApi>().getDeals(mobile).deals.size)
        assertEquals("123", api<BonusApi>().getBonus(mobile, product).bonuses.single().id)
        assertEquals(2, api<SupportApi>().getTickets("MyAccountId1").tickets.size)

        val products = api<ProductsApi>()
        assertEquals(5, products.getProducts("MyAccountId1").products.size)
        assertEquals(BigDecimal("59.99"), products.getTotalPrice("MyAccountId1").totalAmount)
        assertEquals("T-CONV-100", products.getTariff("T-CONV-100").id)
        assertEquals(1, products.getSoltaLia("MyAccountId1").soltaLia.size)
        assertEquals(1, products.getMelvivan("MyAccountId1").products.size)
        assertEquals(2, products.getCompatibleTariffs("T-CONV-100").vasTariffs.vass.size)
        assertEquals(1, products.getVasContracts("MyAccountId1").vass.size)
        assertEquals(2, products.getDeviceTariffs("T-CONV-100").deviceTariffs.size)
        assertEquals(2, products.getVassTariffs("T-CONV-100").vass.size)

        // MyAccountId2 is the prepaid user's account (see prepaidReads). With the postpaid login
        // the server answers 404, which the Retrofit suspend call throws as HttpException.
        val notFound = runCatching { api<InvoicesApi>().getInvoices("MyAccountId2") }.exceptionOrNull()
        assertEquals(404, (notFound as HttpException).code())
    }

    @Test
    fun everyReadEndpointParsesThePrepaidUsersData() {
        login("prepaid@example.com", "Prepaid#2024")
        offMain { prepaidReads() }
    }

    private suspend fun prepaidReads() {
        // Index 0 is the account, 1 the subscription and 2 the product, in the order the balance
        // calls take them.
        val ids = arrayOf("MyAccountId2", "MyPrepaidSubscriptionId1", "MyPrepaidProductId1")
        val balances = api<BalancesApi>()
        assertEquals(BigDecimal("12.50"), api<ProductsApi>().getBalance(ids[1], ids[2]).balance)
        assertEquals(2, balances.getBalances(ids[0], ids[1], ids[2]).balances.size)
        assertEquals(1, balances.getPlans(ids[0], ids[1], ids[2]).plans.size)
        assertEquals(2, balances.getEvents(ids[0], ids[1], ids[2]).events.size)
        assertEquals(1, balances.loadRecurringRecharges(ids[0], ids[1], ids[2]).recurringRecharges.size)
        // getPaymentMethods returns a Response, so only its success is checked and no parsed body
        // is read.
        assertTrue(balances.getPaymentMethods(ids[0], ids[1], ids[2]).isSuccessful)
        assertEquals(2, api<ProductsApi>().getPlansCatalog(ids[0], ids[1]).plans.size)
        // Asks for a 10.00 EUR recharge, and the answer is expected to be in the PENDING state.
        val recharge = balances.createRechargeRequest(ids[0], ids[1], ids[2], RechargeRequest(RechargeAmount(BigDecimal("10.00"), "EUR")))
        assertEquals("PENDING", recharge.state)
    }
}
