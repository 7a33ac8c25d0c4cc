package app.paymentmethods

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.miletec.apps.domain.balances.BalanceTopUpDropInService
import com.miletec.apps.domain.balances.read
import com.miletec.apps.ui.base.MainActivity
import app.core.MoneyAndTimeFormatter
import es.joimobile.mijoimobile.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import com.miletec.apps.domain.balances.tap
import java.math.BigDecimal
import kotlin.concurrent.thread

/**
 * Top-ups and payment methods through MainActivity for the full-prepaid user (the one with the TopUp tab, its automatic and history
 * tabs, and payment methods in Account) against the replacement server. The app opens
 * the drop-in's payment sheet; the test pays in it as a user does: the sheet hands the app's service the
 * payment of the amount the app configured it with (a card is added with a payment of 0 euros).
 */
class TopUpJobsTest : AppTest() {

    private val product = "balances-api/accounts/MyAccountId6/subscriptions/MyPrepaidSubscriptionId6/products/MyPrepaidProductId6"

    @Before
    fun fullPrepaidUserOnHome() {
        logInThroughTheStore("fullprepaid@example.com", "Fullprepaid#2024")
        launch()
        waitForText(R.string.general_topup)
    }

    private fun serverGet(path: String) = server.read("fullprepaid@example.com", "Fullprepaid#2024", path)

    private fun balance() = serverGet("products-api/subscriptions/MyPrepaidSubscriptionId6/products/MyPrepaidProductId6/balance").getString("balance").toBigDecimal()

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun tagged(tag: String) = compose.onAllNodesWithTag(tag)

    /** The text fields of the part of the screen tagged [tag]. */
    private fun fieldsIn(tag: String) = compose.onAllNodes(hasSetTextAction() and (hasTestTag(tag) or hasAnyAncestor(hasTestTag(tag))))

    private fun waitForTags(tag: String, count: Int) =
        waitUntil(what = "$count × $tag") { tagged(tag).fetchSemanticsNodes().size == count }

    /** Pays in the payment sheet the app opened, with a new card that the user saves or not. */
    private fun payInTheSheet(store: Boolean): DropInServiceResult {
        var sheet: Intent? = null
        waitUntil(what = "the payment sheet") { shadowOf(activity).nextStartedActivity?.also { sheet = it } != null }
        val extras = sheet!!.extras!!
        @Suppress("DEPRECATION")
        val configuration = extras.keySet().mapNotNull { extras.get(it) }.filterIsInstance<DropInConfiguration>().single()
        val json = JSONObject()
            .put("paymentMethod", JSONObject().put("type", "scheme").put("encryptedCardNumber", "enc").put("encryptedSecurityCode", "enc").put("holderName", "Ana Gil"))
            .put("amount", JSONObject().put("value", configuration.amount.value).put("currency", configuration.amount.currency))
            .put("storePaymentMethod", store)
        val service = Robolectric.setupService(BalanceTopUpDropInService::class.java)
        var result: DropInServiceResult? = null
        thread { result = service.makePaymentsCall(json) }
        waitUntil(what = "the payment") { result != null }
        return result!!
    }

    /** Opens the TopUp tab and waits until its manual top-up form has loaded (its button is enabled). */
    private fun openTopUp() {
        click(context.getString(R.string.general_topup))
        waitUntil(what = "the top-up form") {
            compose.onAllNodes(hasText(context.getString(R.string.topup_continue_button), ignoreCase = true) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun topUp(euros: Int) {
        openTopUp()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("$euros")
        click(context.getString(R.string.topup_continue_button))
        payInTheSheet(store = false)
    }

    @Test
    fun j1AnAuthorisedTopUpRaisesTheBalanceByItsAmount() {
        server.paymentsAuthorised = true
        val before = balance()
        topUp(15)
        waitForText(R.string.topup_success_title)
        assertEquals(before + BigDecimal(15), balance())
    }

    @Test
    fun j1ARefusedTopUpShowsTheErrorAndLeavesTheBalance() {
        server.paymentsAuthorised = false
        val before = balance()
        topUp(10)
        waitForText(R.string.topup_ko_title)
        assertEquals(before, balance())
    }

    @Test
    fun j2AnAutomaticTopUpIsAddedAndDeleted() {
        openTopUp()
        click(context.getString(R.string.topup_tab_automatic))
        waitForText(R.string.topup_automatic_threshold_inactive_text)
        waitForTags("dalsaRoTopUpContentCancelLink", 1)
        click(context.getString(R.string.topup_automatic_activate_button))
        waitForTags("dalsaRoTopUpConfigContent", 1)
        fieldsIn("dalsaRoTopUpConfigContent")[0].performTextInput("15")
        fieldsIn("dalsaRoTopUpConfigContent")[1].performTextInput("3")
        val save = hasText(context.getString(R.string.topup_continue_button), ignoreCase = true) and hasAnyAncestor(hasTestTag("dalsaRoTopUpConfigContent")) and isEnabled()
        waitUntil(what = "the enabled save button") { compose.onAllNodes(save).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(save).onFirst().tap()
        waitForTags("dalsaRoTopUpConfigContent", 0)
        click(context.getString(R.string.topup_tab_automatic))
        waitForTags("dalsaRoTopUpContentCancelLink", 2)
        assertEquals(listOf("SCHEDULED", "THRESHOLD"), serverGet("$product/recurring").getJSONArray("recurringRecharges").objects().map { it.getString("recurringRechargeType") })
        tagged("dalsaRoTopUpContentCancelLink").onLast().tap()
        click(context.getString(R.string.general_accept))
        waitForTags("dalsaRoTopUpContentCancelLink", 1)
        assertEquals(listOf("SCHEDULED"), serverGet("$product/recurring").getJSONArray("recurringRecharges").objects().map { it.getString("recurringRechargeType") })
    }

    @Test
    fun j3TheHistoryListsTheServersTopUps() {
        openTopUp()
        click(context.getString(R.string.topup_tab_history))
        // The server's top-up of 1 December (15 euros) is listed; the call of 2 December is no top-up.
        waitForText(MoneyAndTimeFormatter.formatCurrency(BigDecimal("15.00"), MoneyAndTimeFormatter.euro))
    }

    private fun openPaymentMethods() {
        click(context.getString(R.string.general_account))
        waitForTags("accountPaymentMethodsButton", 1)
        tagged("accountPaymentMethodsButton").onFirst().tap()
        // The server's cards (by their holders, which the rename test changes), not the placeholder's.
        storedMethods().forEach { waitForText(it.getString("holderName")) }
        waitForTags("paymentMethodCard", storedIds().size)
    }

    private fun storedMethods() = serverGet("$product/payments/methods").getJSONArray("storedPaymentMethods").objects()

    private fun storedIds() = storedMethods().map { it.getString("id") }

    @Test
    fun j4ACardIsAddedThroughTheSheetAndDeleted() {
        server.paymentsAuthorised = true
        openPaymentMethods()
        val before = storedIds()
        clickTag("addPaymentMethodButton")
        // The sheet stores the card with a payment of 0 euros.
        payInTheSheet(store = true)
        click(R.string.manage_payments_add_card_ok_button)
        waitForText("Ana Gil")
        assertEquals(1, (storedIds() - before).size)
        tagged("paymentMethodMenuButton").onLast().tap()
        clickTag("paymentMethodMenuDeleteItem")
        waitForText(R.string.payment_methods_delete_modal_title)
        click(R.string.payment_methods_delete_modal_button_remove)
        waitForTags("paymentMethodCard", before.size)
        assertEquals(before, storedIds())
    }

    @Test
    fun j5APaymentMethodIsRenamed() {
        openPaymentMethods()
        tagged("paymentMethodMenuButton").onFirst().tap()
        waitForTags("paymentMethodMenuRenameItem", 1)
        tagged("paymentMethodMenuRenameItem").onFirst().tap()
        waitForTags("changePaymentMethodNameInputText", 1)
        fieldsIn("changePaymentMethodNameInputText").onFirst().performTextClearance()
        settle()
        // An emptied name shows the field's error; then the field keeps what the user types, a key
        // at a time as on a phone, the space inside the name too.
        tagged("changePaymentMethodNameButton").onFirst().tap()
        waitForText(R.string.general_form_error_required_field)
        "Visa Viajes".forEach { key ->
            fieldsIn("changePaymentMethodNameInputText").onFirst().performTextInput(key.toString())
            settle()
        }
        waitForText("Visa Viajes")
        tagged("changePaymentMethodNameButton").onFirst().tap()
        // Once the server has the name the screen goes back to the list.
        waitForTags("changePaymentMethodNameInputText", 0)
        assertEquals("Visa Viajes", storedMethods().single { it.getString("id") == "PM6" }.getString("holderName"))
    }
}
