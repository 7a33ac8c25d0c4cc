/*
 * Drives the debug screens through the running app for a signed-in user and checks their effects
 * in the stores the DI container holds. storeANotification dispatches one data notification for
 * the postpaid mobile product and storedNotifications reads that product's entries back, so each
 * notification test opens the debug list first, then stores, then acts and re-reads the map. The
 * remote-config test makes its edit by dispatching an action, then checks that Help and Support
 * drops its messaging card.
 */
package com.miletec.apps.ui.ralsarex.remoteconfig

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithTag
import app.remoteconfig.RemoteConfigProperty
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.remoteconfig.SetRemoteConfigAction
import com.miletec.apps.domain.usernotifications.SetUserNotificationAction
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.navigation.AppDestination
import org.robolectric.annotation.Config
import testing.AppTest
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Debug menu, edit remote config, notifications debug and notifications product debug,
 * through MainActivity against the replacement server, for a logged-in user.
 */
@Config(qualifiers = "w411dp-h914dp") // a phone's screen: the account menu and user details fit on it
class DebugJobsTest : AppTest() {

    /** A data-consumption notification of the postpaid user's mobile line, as the worker stores it. */
    private fun storeANotification() {
        // Dispatched after the list screen is open, so the later wait for the product's id shows
        // that the screen follows changes in the store.
        dispatch(
            SetUserNotificationAction(
                "MyAccountId1", "MyMobileSubscriptionId1", "MyMobileProductId1", UserNotificationType.DATA,
                UserNotificationData.DataConsumptionNotificationData(2_000_000_000L, true)
            )
        )
    }

    /**
     * Empty both when the store has no preference map and when it has no entry for this product,
     * so "deleted" and "never stored" read the same.
     */
    private fun storedNotifications() =
        di.direct.instance<UserNotificationsStore>().state.userNotificationsPreferenceMap
            ?.get("MyMobileProductId1")?.userNotificationDataMap.orEmpty()

    @Test
    fun theDebugMenuOpensTheRemoteConfigEditorAndTheNotificationsList() {
        openScreen(AppDestination.Debug)
        click("Edit remote config")
        waitForText("showSupportMessaging")
        // Returns to the debug menu so its second entry can be clicked.
        back()
        click("User notifications")
        waitForText("Edit Local Notifications")
    }

    @Test
    fun aRemoteConfigEditChangesWhatTheAppShows() {
        openScreen(AppDestination.EditRemoteConfig)
        waitForText("showSupportMessaging")
        // The switches edit only in the week the running version was built (v23.38); the edit they
        // dispatch is made here.
        compose.onAllNodes(isToggleable(), useUnmergedTree = true)[1].assertIsNotEnabled()
        val store = di.direct.instance<RemoteConfigStore>()
        // Copies the current config with only showSupportMessaging changed and marked as
        // user-edited, which the editor then labels "User edited".
        dispatch(SetRemoteConfigAction(store.state.remoteConfigData.copy(showSupportMessaging = RemoteConfigProperty(false, isUserEdited = true))))
        waitForText("showSupportMessaging - User edited")

        back()
        // Navigates through the nav controller rather than the UI; the !! fails the test if no
        // controller exists yet.
        AppDestination.HelpAndSupport.navigate(navController()!!)
        waitForText(R.string.help_faq_title)
        // The card is looked for in the unmerged tree; its absence is the visible effect of the
        // flag being false.
        assertTrue(compose.onAllNodesWithTag("helpAndSupportMessagingCard", useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theNotificationsListDeletesThemAll() {
        openScreen(AppDestination.RenmeLorDebug)
        storeANotification()
        waitForText("MyMobileProductId1")
        click("Tap to delete all local notifications")
        waitForText("It seems you don't have any Local Notifications")
        // Checks the store as well as the empty message, so the deletion reaches the data and not
        // only the screen.
        assertTrue(storedNotifications().isEmpty())
    }

    @Test
    fun aProductsNotificationsAreShownAndDeleted() {
        openScreen(AppDestination.RenmeLorDebug)
        storeANotification()
        click("MyMobileProductId1")
        waitForText("Tap to delete local notifications")
        assertTrue(storedNotifications().isNotEmpty())
        click("Tap to delete local notifications")
        // Polled, unlike the check before the click, so the store may update after the click has
        // returned.
        waitUntil(what = "the product's notifications deleted") { storedNotifications().isEmpty() }
    }
}
