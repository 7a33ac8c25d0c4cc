package com.miletec.apps.ui.ralsarex.home

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewData
import es.joimobile.mijoimobile.R
import java.util.Calendar
import mini.Resource
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import testing.AppTest

/**
 * The bottom bar's rewards tab opens the promotions page for the signed-in customer. Home's
 * payment-methods card asks a full-prepaid customer for a card only when no stored one is still valid.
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

    @Test
    fun aCardExpiringThisMonthIsStillValid() {
        val now = Calendar.getInstance()
        val methods = PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(
            """{"storedPaymentMethods":[{"brand":"visa","lastFour":"0069","expiryMonth":"%02d","expiryYear":"%d"}]}"""
                .format(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR))
        ))
        val data = HomePaymentMethodsViewData.createViewData(
            Resource.success(Unit), UserAccounts.UserType.FULL_PREPAID, Resource.success(Unit), methods, true
        )
        assertFalse(data.get().showPaymentMethods)
    }
}
