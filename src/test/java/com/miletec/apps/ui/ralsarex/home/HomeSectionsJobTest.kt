package com.miletec.apps.ui.ralsarex.home

import es.joimobile.mijoimobile.R
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import testing.AppTest

/**
 * L1: the bottom bar's rewards tab opens the promotions page for the signed-in customer.
 */
class HomeSectionsJobTest : AppTest() {

    private fun login() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
    }

    @Test
    fun theRewardsTabOpensTheCustomersPromotionsPage() {
        login()
        launch()
        waitForText(R.string.general_loyalty)
        click(R.string.general_loyalty)
        // The loyalty site, opened for the signed-in customer.
        waitUntil(what = "the promotions page") {
            val url = webViews().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }
            url != null && url.startsWith(context.getString(R.string.general_loyalty_url)) && "customerId=MyUserId1" in url
        }
    }
}
