package app.paymentmethods

import app.balances.effects.AutomaticTopUpRequest
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.miletec.apps.domain.balances.BalanceTopUpDropInService
import com.miletec.apps.domain.balances.BillingJobTest
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import app.remoteconfig.RemoteConfigProperty
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.remoteconfig.SetRemoteConfigAction
import com.miletec.apps.network.RagnarokAppHttpConfig
import kotlinx.coroutines.runBlocking
import server.ReplacementServer
import org.junit.Test
import org.kodein.di.instance
import org.robolectric.Robolectric
import kotlin.concurrent.thread

/**
 * J1-J5: the top-up and payment-method jobs of a full-prepaid user (the one whose top-up screen has the
 * automatic and history tabs) through the app's view models and its drop-in service (the payment sheet hands
 * it the card; the replacement server authorises the payment), with top-ups switched on in remote config.
 */
class TopUpJobsTest : BillingJobTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun fullPrepaidUser() {
            server.close()
            server = ReplacementServer(ReplacementServer.readSeed().replace("\"userType\": \"PREPAID\"", "\"userType\": \"FULL_PREPAID\"")).start()
            System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, server.baseUrl)
        }
    }

    private val product = "MyPrepaidProductId1"

    @Before
    fun prepaidUser() {
        login("prepaid@example.com", "Prepaid#2024")
        server.paymentsAuthorised = true
        val remoteConfig = di.instance<RemoteConfigStore>().state.remoteConfigData
        runBlocking { dispatcher.dispatch(SetRemoteConfigAction(remoteConfig.copy(showTopUp = RemoteConfigProperty(true, isUserEdited = true)))) }
    }

    /** What the drop-in's payment sheet sends the app's service when the user pays [euros] with a new card. */
    private fun payWithNewCard(euros: Int, store: Boolean): DropInServiceResult {
        val service = Robolectric.setupService(BalanceTopUpDropInService::class.java)
        val json = JSONObject()
            .put("paymentMethod", JSONObject().put("type", "scheme").put("encryptedCardNumber", "enc").put("encryptedSecurityCode", "enc").put("holderName", "Ana Gil"))
            .put("amount", JSONObject().put("value", euros * 100).put("currency", "EUR"))
            .put("storePaymentMethod", store)
        var result: DropInServiceResult? = null
        thread { result = service.makePaymentsCall(json) }
        waitFor { result != null }
        return result!!
    }

    private fun paymentMethods() = PaymentMethodsViewModel(dispatcher, userStore, di.instance(), di.instance()).also { it.setup(product) }

    @Test
    fun j1AnAuthorisedTopUpIsShownAsDone() {
        val viewModel = ManualBalanceTopUpViewModel(dispatcher, userStore, di.instance(), di.instance()).also { it.setup(product) }
        assertEquals(listOf("0069"), loaded(viewModel).cardData!!.map { it.lastFour })
        assertTrue(payWithNewCard(10, store = false) is DropInServiceResult.Finished)
        waitFor { viewModel.liveData.value?.getOrNull()?.paymentResponse != null }
        assertEquals(PaymentResponse.State.AUTHORISED, viewModel.liveData.value!!.getOrNull()!!.paymentResponse!!.state)
    }

    @Test
    fun j2AnAutomaticTopUpIsAddedAndDeleted() {
        val list = DalsaRoTopUpViewModel(dispatcher, userStore, di.instance()).also { it.setup(product) }
        assertEquals(listOf(RecurringRechargeType.SCHEDULED), loaded(list).automaticTopUpList.map { it.type })
        val config = DalsaRoTopUpConfigViewModel(dispatcher, userStore, di.instance()).also { it.setup(RecurringRechargeType.THRESHOLD, product) }
        config.addAutomaticTopUp(AutomaticTopUpRequest(loaded(config).cardData!!.single().id, RecurringRechargeType.THRESHOLD, 15, 3))
        waitFor { config.addAutomaticTopUpLiveData.value?.isTerminal == true }
        val added = loaded(list).automaticTopUpList.single { it.type == RecurringRechargeType.THRESHOLD }
        list.deleteAutomaticTopUp(added.id)
        waitFor { list.deleteAutomaticTopUpLiveData.value?.isTerminal == true }
        assertEquals(listOf(RecurringRechargeType.SCHEDULED), loaded(list).automaticTopUpList.map { it.type })
    }

    @Test
    fun j3TheHistoryListsTheTopUps() {
        val history = GaltaRexViewModel(dispatcher, di.instance(), userStore).also { it.setup(product) }
        assertTrue(loaded(history).consumptionList.isNotEmpty())
    }

    @Test
    fun j4ACardAddedThroughThePaymentSheetIsListedAndDeleted() {
        val viewModel = paymentMethods()
        val before = loaded(viewModel).cardData!!.map { it.id }
        payWithNewCard(5, store = true)
        viewModel.loadPaymentMethods()
        waitFor { loaded(viewModel).cardData!!.size == before.size + 1 }
        val added = loaded(viewModel).cardData!!.single { it.id !in before }
        viewModel.deletePaymentMethod(added.id)
        waitFor { loaded(viewModel).deleteTask.isTerminal && loaded(viewModel).cardData!!.map { it.id } == before }
    }

    @Test
    fun j5APaymentMethodIsRenamed() {
        val viewModel = paymentMethods()
        loaded(viewModel)
        val rename = RenamePaymentMethodViewModel(dispatcher, di.instance()).also { it.setup() }
        rename.renamePaymentMethod("PM1", "Tarjeta de Luis", "app://return")
        waitFor { rename.liveData.value?.isTerminal == true }
        assertTrue(rename.liveData.value!!.isSuccess)
        // The store keeps the list it has; the next load of the payment methods shows the new name.
        viewModel.loadPaymentMethods()
        waitFor { viewModel.liveData.value?.getOrNull()?.cardData?.single { it.id == "PM1" }?.holderName == "Tarjeta de Luis" }
    }
}
