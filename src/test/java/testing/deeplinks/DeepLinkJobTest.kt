package testing.deeplinks

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import app.fixtures.WebLinkConfig
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.deeplinks.DeepLinkManager
import com.miletec.apps.ui.base.MainActivity
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * A deep link in MainActivity's launch intent (a web link of the app's hosts resolves to it) opens
 * its screen for a signed-in user, and a link into the logged-in area is dropped while logged out (the
 * splash opens Welcome and the link is gone).
 * An in-app message's click hands its link to the same dispatcher, which opens the screen.
 */
class DeepLinkJobTest : AppTest() {

    private val invoicesLink = DeepLinkManager.getInvoicesInternalUri()

    @Test
    fun aLaunchLinkOpensItsScreenForASignedInUser() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        // Android hands a web link to the activity whose manifest filter takes it, not to the browser.
        val webLink = Uri.parse("https://${WebLinkConfig.WEB_LINK_HOSTS.first()}/invoices")
        val view = Intent(Intent.ACTION_VIEW, webLink).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(view, 0)?.activityInfo?.name)
        launch(webLink)
        waitForText(R.string.invoices_history_heading)
    }

    @Test
    fun aLaunchLinkIntoTheLoggedInAreaIsDroppedWhileLoggedOut() {
        launch(invoicesLink)
        waitForText(R.string.welcome_title)
        val dispatcher = di.direct.instance<DeepLinkDispatcher>()
        waitUntil(what = "the dispatcher's start") { dispatcher.pendingDeepLink == null }
        assertNull(dispatcher.liveData.value)
        assertTrue(compose.onAllNodesWithText(context.getString(R.string.invoices_history_heading)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun anInAppMessageClickOpensItsLink() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        launch()
        waitForText(R.string.home_header_heading)

        // The display calls the listeners of a tapped message; the newest is the running activity's.
        inAppMessagingListeners().last().messageClicked(InAppMessage(), Action(invoicesLink.toString()))

        waitForText(R.string.invoices_history_heading)
    }

    @Suppress("UNCHECKED_CAST")
    private fun inAppMessagingListeners(): List<FirebaseInAppMessagingClickListener> =
        FirebaseInAppMessaging::class.java.getDeclaredField("clickListeners")
            .apply { isAccessible = true }
            .get(FirebaseInAppMessaging.getInstance()) as List<FirebaseInAppMessagingClickListener>
}
