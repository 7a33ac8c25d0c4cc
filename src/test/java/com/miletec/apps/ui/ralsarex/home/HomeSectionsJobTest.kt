package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * L1: the promotions page opens for the signed-in customer. D2: the next-minimum-OS notice tells
 * the Android version remote config names. O1: the device's push registration carries the user's
 * info id once the accounts load, after its device info was read at start.
 */
class HomeSectionsJobTest : AppTest() {

    private fun login() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
    }

    @Test
    fun thePromotionsPageIsTheSignedInCustomers() {
        login()
        val viewModel = PromotionsViewModel(di.direct.instance(), di.direct.instance())
        viewModel.setup()
        waitUntil(what = "promotions") { viewModel.liveData.value?.isSuccess == true }
        assertEquals("MyUserId1", viewModel.liveData.value!!.get().customerId)
    }

    @Test
    fun theNoticeNamesTheNextMinimumAndroidVersion() {
        dispatch(FetchRemoteConfigAction)
        waitUntil(what = "remote config") { di.direct.instance<RemoteConfigStore>().state.remoteConfigTask.isTerminal }
        val viewModel = NextMinOsDisclaimerViewModel(di.direct.instance())
        viewModel.setup()
        waitUntil(what = "notice") { viewModel.liveData.value?.isSuccess == true }
        assertEquals(26, viewModel.liveData.value!!.get().minAndroidSdkInt)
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
