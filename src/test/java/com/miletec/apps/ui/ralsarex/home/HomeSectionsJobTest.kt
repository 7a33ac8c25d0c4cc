package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import es.joimobile.mijoimobile.R
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * L1: the bottom bar's rewards tab opens the promotions page for the signed-in customer. O1: the
 * device's push registration carries the user's info id once the accounts load, after its device
 * info was read at start.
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
    fun theDeviceIsRegisteredForPushUnderTheUsersInfoId() {
        waitUntil(what = "device info") { di.direct.instance<PushNotificationsStore>().state.deviceInfo != null }
        login()
        dispatch(LoadAccountsAction)
        val preferences = di.direct.instance<android.content.SharedPreferences>()
        waitUntil(what = "registration") { preferences.getString("push_sdk_contact", null) == "MyUserInfoId1" }
    }
}
