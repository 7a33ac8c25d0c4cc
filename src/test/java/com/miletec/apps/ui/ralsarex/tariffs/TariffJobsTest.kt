package com.miletec.apps.ui.ralsarex.tariffs

import android.os.Environment
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import com.miletec.apps.domain.balances.read
import app.core.MoneyAndTimeFormatter
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import testing.AppTest
import java.io.File
import androidx.core.view.allViews
import com.github.mikephil.charting.charts.BarChart
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import app.util.formatMonthYear
import com.miletec.apps.domain.invoices.Invoice
import java.math.BigDecimal
import java.time.YearMonth
import java.time.ZoneId
import java.util.TimeZone
import org.junit.After
import org.json.JSONObject

/**
 * Tariffs, contract and invoices through MainActivity for a postpaid user: Account → tariffs shows the server's bundles and
 * financed device; a bundle's detail offers the compatible tariff, and confirming the change applies it on the
 * server; the monthly fee is the server's total; the device shows its pending quotas; the Invoices tab's chart
 * and list show the server's invoices and a download saves that invoice's PDF; the commitment row of the summary
 * opens the commitments.
 */
class TariffJobsTest : AppTest() {

    @Before
    fun postpaidUserOnHome() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        launch()
        waitForText(R.string.general_account)
    }

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun openTariffs() {
        click(context.getString(R.string.general_account))
        waitForTag("accountTariffsButton")
        clickTag("accountTariffsButton")
        // The TV tariff of the bundle (the change test moves the convergent one).
        waitForText("TV Básica")
    }

    private fun serverGet(path: String) = server.read("postpaid@example.com", "Postpaid#2024", path)

    @Test
    fun h1TheSummaryShowsTheServersBundlesAndDevice() {
        openTariffs()
        waitForText("Fibra ")
        waitForText("BQ Aquaris X")
    }

    @Test
    fun h2h3TheDetailOffersTheCompatibleTariffAndTheChangeIsApplied() {
        openTariffs()
        click("Fibra 100 Mb + 8 GB")
        waitForTag("tariffDetailStcPendingItem")
        click(context.getString(R.string.tariff_stc_button))
        waitForTag("pelriNixInfoText")
        waitForText("Fibra 600 Mb + 30 GB")
        click(context.getString(R.string.change_tariff_confirm))
        // Once the change is sent the screen goes back to the detail, which shows it scheduled.
        waitForTag("tariffDetailStcSuccessItem")
        val products = serverGet("products-api/accounts/MyAccountId1/products").getJSONArray("products")
        val mobile = (0 until products.length()).map { products.getJSONObject(it) }.single { it.getString("id") == "MyMobileProductId1" }
        assertEquals("T-CONV-600", mobile.getJSONObject("tariff").getString("id"))
    }

    @Test
    fun h2TheOfferedChangeShowsWholeEurosWithoutDecimals() {
        openTariffs()
        // The convergent tariff and the one it offers, as the server has them (the change test swaps them).
        val products = serverGet("products-api/accounts/MyAccountId1/products").getJSONArray("products")
        val mobile = (0 until products.length()).map { products.getJSONObject(it) }.single { it.getString("id") == "MyMobileProductId1" }
        val (current, offered) = mobile.getJSONObject("tariff") to mobile.getJSONArray("compatibleTariffs").getJSONObject(0)
        val total = { tariff: JSONObject -> tariff.getJSONObject("price").getString("totalAmount").toBigDecimal() }
        val euros = { amount: BigDecimal -> MoneyAndTimeFormatter.formatCurrency(amount, MoneyAndTimeFormatter.euro, decimals = false) }
        click(current.getString("name"))
        waitForText(context.getString(R.string.tariff_stc_info, offered.getString("name"), euros(total(offered)), euros(total(offered) - total(current))))
    }

    @Test
    fun h4TheMonthlyFeeIsTheServersTotal() {
        openTariffs()
        clickTag("monthlyFeeSectionContainer")
        waitForTag("tariffMonthlyFeeHeaderText")
        val total = serverGet("products-api/accounts/MyAccountId1/total-price").getString("totalAmount").toBigDecimal()
        waitForText(context.getString(R.string.plan_monthly_fee_cost, MoneyAndTimeFormatter.formatCurrency(total, MoneyAndTimeFormatter.euro, dropEmptyDecimals = true)))
    }

    @Test
    fun h5TheCommitmentsAreTheServersFibreInstallationAndTerminal() {
        openTariffs()
        click(context.getString(R.string.plan_permanence_end_date_text))
        waitForTag("successMelvivanContent")
        waitUntil(what = "two commitments") { compose.onAllNodesWithTag("permanenceItemTitleTag", useUnmergedTree = true).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun h6TheFinancedDeviceShowsItsPendingQuotas() {
        openTariffs()
        click("BQ Aquaris X")
        waitForText(R.string.permanence_pending_payments, "12")
    }

    @Test
    fun i1TheInvoicesAreTheServersAndADownloadSavesThePdf() {
        // A device west of Madrid (Robolectric keeps the machine's zone): there an invoice's first midnight in
        // Madrid is still the month before.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        click(context.getString(R.string.general_invoices))
        waitForText(R.string.invoices_history_heading)
        // The rows show the server's invoices (36, 36 and 40 euros).
        val euros = { amount: String -> MoneyAndTimeFormatter.formatCurrency(amount.toBigDecimal(), MoneyAndTimeFormatter.euro) }
        waitForText(euros("40.00"))
        assertTrue(compose.onAllNodesWithText(euros("36.00"), useUnmergedTree = true).fetchSemanticsNodes().size >= 2)
        // Last month's is out: the header does not announce it as not available yet.
        assertTrue(compose.onAllNodesWithTag("latestInvoiceProcessingText", useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
        // The chart's six bars, oldest first: three empty months, then the invoices of three months ago to last
        // month's; the start highlights the current (last month's) bar.
        settle() // the placeholder's chart fades out
        val chart = activity.window.decorView.allViews.filterIsInstance<BarChart>().single()
        assertEquals(listOf(0f, 0f, 0f, 40f, 36f, 36f), chart.data!!.dataSets.single().entries.map { it.y })
        assertEquals(5f, chart.getHighlighted()!!.single().x)
        click(context.getString(R.string.invoices_download_button))
        waitForText(R.string.invoices_open_button)
        val pdf = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.listFiles()!!.map(File::readText)
        val lastMonth = YearMonth.now(ZoneId.of("Europe/Madrid")).minusMonths(1)
        assertTrue(pdf.toString(), pdf.any { it.startsWith("%PDF") && "Invoice MC000000011 ${lastMonth.monthValue}/${lastMonth.year}" in it })
        // Selecting the bar of the month before, as a tap does, makes that month's invoice the header's.
        settle()
        activity.window.decorView.allViews.filterIsInstance<BarChart>().single().highlightValue(4f, 0, true)
        val monthBefore = lastMonth.minusMonths(1).let { Invoice("", it.year, it.monthValue, "", "", BigDecimal.ZERO) }.invoiceDate.formatMonthYear(MoneyAndTimeFormatter.appLocale())
        waitUntil(what = "the month before's invoice in the header") {
            compose.onAllNodes(hasTestTag("latestInvoiceDateText") and hasText(monthBefore), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
