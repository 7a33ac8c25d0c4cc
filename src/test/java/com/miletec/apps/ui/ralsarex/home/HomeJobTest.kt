package com.miletec.apps.ui.ralsarex.home

import app.core.MoneyAndTimeFormatter
import app.dispatch.Dispatcher
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import es.joimobile.mijoimobile.R
import androidx.compose.ui.test.onAllNodesWithText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A signed-in postpaid user starts the app and lands on Home (Splash → HomeRoot → Home), which
 * greets them and shows their latest invoice, their lines (a mobile and a landline) and their
 * products (fibre and TV) from the replacement server's accounts. The bottom bar offers Invoices to that postpaid user,
 * on Products and Account too, and not to a prepaid one.
 */
class HomeJobTest : AppTest() {

    private fun login(user: String, password: String) {
        runBlocking { di.direct.instance<Dispatcher>().dispatch(LoginUserAction(user, password)) }
        waitUntil(what = "login") { di.direct.instance<AuthNStore>().state.loginTask.isTerminal }
    }

    @Test
    fun aSignedInUserLandsOnHomeWithLinesAndProducts() {
        login("postpaid@example.com", "Postpaid#2024")
        launch()
        waitForText(R.string.home_header_heading)
        // The server's latest invoice (last month's in Madrid, 36.00) heads the page, named as Home names its month,
        // then the account's lines.
        val lastMonth = YearMonth.now(ZoneId.of("Europe/Madrid")).minusMonths(1)
        val monthName = DateTimeFormatter.ofPattern("MMMM", MoneyAndTimeFormatter.locale).format(lastMonth)
        waitForText(R.string.home_last_invoice_title, monthName.lowercase(Locale.ROOT))
        waitForText("36.00")
        waitForText(R.string.home_manage_lines_heading)
        waitForText("MyMobileProductId1")
        waitForText("MyLandlineProductId1")
        waitForText(R.string.home_products_title)
        waitForText(R.string.general_invoices)
        // The bar stays on the Products and the Account tabs.
        click(R.string.general_products)
        waitForText("5 left of 8")
        settle()
        assertTrue(hasTextNode(context.getString(R.string.general_invoices)))
        click(R.string.general_account)
        waitForText(R.string.account_change_password_link)
        settle()
        assertTrue(hasTextNode(context.getString(R.string.general_invoices)))
    }

    @Test
    fun aPrepaidUsersBottomBarHasNoInvoices() {
        login("prepaid@example.com", "Prepaid#2024")
        launch()
        waitForText(R.string.general_account)
        waitForText(R.string.general_products)
        assertTrue(compose.onAllNodesWithText(context.getString(R.string.general_invoices)).fetchSemanticsNodes().isEmpty())
    }
}
