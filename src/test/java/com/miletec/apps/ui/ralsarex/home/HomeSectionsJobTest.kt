package com.miletec.apps.ui.ralsarex.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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

    /** Runs the click action of the first node [matcher] finds (the shimmer of loading sections never lets Compose idle). */
    private fun click(matcher: SemanticsMatcher, what: String) {
        var found: SemanticsNode? = null
        waitUntil(what = what) {
            found = compose.onAllNodes(matcher and hasClickAction()).fetchSemanticsNodes().firstOrNull()
            found != null
        }
        found!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The first WebView under [view], if any. */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theRewardsTabOpensTheCustomersPromotionsPage() {
        login()
        val activity = launch()
        waitForText(R.string.general_loyalty)
        click(hasText(context.getString(R.string.general_loyalty)), "R.string.general_loyalty")
        // The loyalty site, opened for the signed-in customer.
        waitUntil(what = "the promotions page") {
            val url = webViewIn(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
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
