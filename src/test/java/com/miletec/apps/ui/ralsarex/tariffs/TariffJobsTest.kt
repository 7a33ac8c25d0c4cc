package com.miletec.apps.ui.ralsarex.tariffs

import com.miletec.apps.domain.balances.BillingJobTest
import com.miletec.apps.domain.downloads.DownloadsStore
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel
import com.miletec.apps.ui.ralsarex.tariffs.detail.InternetSpec
import com.miletec.apps.ui.ralsarex.tariffs.detail.StcStatus
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Test
import org.kodein.di.instance
import java.math.BigDecimal

/**
 * H1-H6 and I1: the tariff and invoice jobs of a postpaid user through the app's view models: the summary, a
 * bundle's detail and the change it offers, the monthly fee, the commitments, the financed device, and the
 * invoices with the download of one.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class TariffJobsTest : BillingJobTest() {

    @Before
    fun postpaidUser() = login("postpaid@example.com", "Postpaid#2024")

    private fun detail() = TariffDetailViewModel(userStore, di.instance(), dispatcher)
        .also { it.setup("B1") }
        .let { loaded(it).viewTariffDetails.single { detail -> detail.mobile != null } }

    @Test
    fun h1TheSummaryShowsTheBundleAndTheFinancedDevice() {
        val summary = loaded(TariffSummaryViewModel(userStore, di.instance(), di.instance(), dispatcher).also { it.setup(false) })
        // One entry per tariff of the bundle: the convergent one and the TV one.
        assertEquals(listOf("B1", "B1"), summary.bundles.map { it.id })
        assertEquals(listOf("D-PHONE"), summary.devices.map { it.id })
    }

    @Test
    fun h2TheDetailShowsTheLinesAndOffersTheCompatibleTariff() {
        val detail = detail()
        assertEquals("MyMobileProductId1", detail.mobile!!.phoneNumber)
        assertTrue(detail.internet is InternetSpec.Fiber)
        assertEquals(StcStatus.Status.PENDING, detail.stc!!.status)
        assertEquals("T-CONV-600", detail.stc!!.id)
    }

    @Test
    fun h3AChangeToTheOfferedTariffIsApplied() {
        val detail = detail()
        val stc = detail.stc!!
        val pelriNix = PelriNixViewModel(userStore, di.instance(), dispatcher)
        pelriNix.upgradeTariff(stc.productId, detail.bundleId, detail.id, stc.id, 0, stc.price, stc.taxRate, stc.name)
        loaded(pelriNix)
        assertEquals(StcStatus.Status.SCHEDULED, detail().stc!!.status)
    }

    @Test
    fun h4TheMonthlyFeeIsTheServersTotal() {
        val fee = loaded(TariffMonthlyFeeViewModel(userStore, di.instance(), dispatcher).also { it.setup() })
        assertTrue(fee.totalPrice.totalAmount > BigDecimal.ZERO)
        assertEquals(listOf("B1"), fee.bundles.map { it.id })
    }

    @Test
    fun h5TheCommitmentsListTheFibreInstallationAndTheTerminal() {
        val commitments = loaded(MelvivanViewModel(userStore, di.instance(), dispatcher).also { it.setup() })
        assertEquals(2, commitments.melvivan.size)
    }

    @Test
    fun h6TheFinancedDeviceShowsItsPendingQuotas() {
        val device = loaded(FinancedDeviceViewModel(userStore, di.instance(), dispatcher).also { it.setup("D-PHONE") })
        assertEquals(12, device.device.pendingQuotas)
    }

    @Test
    fun i1TheInvoicesAreListedAndOneIsDownloaded() {
        val viewModel = InvoicesViewModel(di.instance(), di.instance(), userStore, di.instance(), dispatcher).also { it.setup() }
        val invoices = loaded(viewModel).invoiceList
        assertEquals(3, invoices.size)
        viewModel.downloadInvoice(invoices.first())
        val downloads = di.instance<DownloadsStore>()
        waitFor { downloads.state.tasks[invoices.first().downloadUrl]?.isTerminal == true }
        assertTrue(downloads.state.tasks.getValue(invoices.first().downloadUrl).isSuccess)
    }
}
