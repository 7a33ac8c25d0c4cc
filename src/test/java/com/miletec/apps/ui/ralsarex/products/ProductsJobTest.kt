package com.miletec.apps.ui.ralsarex.products

import android.net.Uri
import com.miletec.apps.domain.authn.AuthNStore
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/**
 * The products tabs of a convergent account come from its accounts and products on the replacement
 * server; its mobile line shows the server's usage; from there the daily usage and the shared data;
 * the internet tab opens the Wi-Fi portal signed in.
 */
class ProductsJobTest : AppTest() {

    @Before
    fun login() {
        logInThroughTheStore(POSTPAID, POSTPAID_PASSWORD)
    }

    private fun openTheMobileLine() =
        openLink(POSTPAID, POSTPAID_PASSWORD, "products", "productId" to "MyMobileProductId1", "productType" to "LINE")

    @Test
    fun theTabsAreTheAccountsProductsAndTheLineShowsTheServersUsage() {
        openTheMobileLine()
        // A tab per product of the account: mobile line, landline, internet, entertainment.
        listOf("MyMobileProductId1", "MyLandlineProductId1", "Internet", "Entertainment").forEach { waitForText(it) }
        // Of 8 GB, 2 GB used by this line and 1 GB by the others; 3,600 s of unlimited calls;
        // 0.60 of SMS and a 5.00 add-on beyond the tariff.
        waitForText("5 left of 8")
        waitForText("Calls: Unlimited calls")
        waitForText("60 used min")
        waitForText("€5.60")
        // The landline's tab, whose line has no bonuses, shows its 1,200 s of calls to landlines.
        click("MyLandlineProductId1")
        waitForText("20 used min")
    }

    @Test
    fun theAdditionalChargesOpenTheLinesDailyUsage() {
        openTheMobileLine()
        click(R.string.line_usage_additional_charges_button)
        // The 125 s call of 10 December, 10:15 UTC, to 622222222.
        waitForText("622222222")
        waitForText("11:15 - 2 min 5 s")
    }

    @Test
    fun theSharedDataLinkShowsEachLinesShare() {
        openTheMobileLine()
        clickTag("productsLineConsumptionSharedDataUsageLinkText")
        // This line 2 GB, the other lines 1 GB, of the 3 GB used.
        waitForText("3 GB used in total")
        waitForText("This line used 2 GB (67%) of 3 GB")
        waitForText("This line used 1 GB (33%) of 3 GB")
    }

    @Test
    fun theInternetTabOpensThePortalSignedInAsTheUser() {
        openTheMobileLine()
        click(R.string.general_internet)
        // The Wi-Fi portal, opened with the session's access token, the user and its CRM.
        waitUntil(what = "the portal") { webViews().any { shadowOf(it).lastLoadedUrl != null } }
        val portal = Uri.parse(shadowOf(webViews().single()).lastLoadedUrl)
        assertEquals(context.getString(R.string.general_internet_url), portal.buildUpon().clearQuery().build().toString())
        assertEquals("MyUserId1", portal.getQueryParameter("clientId"))
        assertEquals("Email", portal.getQueryParameter("accessType"))
        assertEquals(di.direct.instance<AuthNStore>().state.tokenHolder!!.authorizationToken, portal.getQueryParameter("jwt"))
    }
}
