package rm

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.miletec.apps.domain.usernotifications.NotificationPublisher
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import renmelor.AmountFormState
import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import dormevik.DormeVikController
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import testing.AppTest
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * The postpaid line's alerts list, opened from the line, shows its data, calls and additional-charges alerts, all off;
 * the data alert set there at 2 GB is kept for the line (and the list shows it on); then the
 * amount field takes only positive numbers up to the line's allowance.
 */
class ConsumptionAlertJobTest : AppTest() {

    @Before
    fun notificationsAllowed() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openTheAlertsList() {
        openLink(POSTPAID, POSTPAID_PASSWORD, "products", "productId" to "MyMobileProductId1", "productType" to "LINE")
        click(R.string.line_notifications_link_title)
    }

    @Test
    fun aDataAlertSetFromTheListIsKeptForItsLine() {
        openTheAlertsList()
        // The line's data, calls and additional-charges alerts, all off.
        waitForText(R.string.notifications_additional_charges_consumption_title)
        waitForText(R.string.notifications_calls_consumption_title)
        val off = context.getString(R.string.notifications_consumption_disabled_subtitle)
        waitUntil(what = "three alerts off") { compose.onAllNodes(hasText(off), useUnmergedTree = true).fetchSemanticsNodes().size == 3 }
        click(R.string.notifications_data_consumption_title)
        waitForText(R.string.notifications_form_button_enable)
        compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextInput("2")
        click(R.string.notifications_form_button_enable)

        val store = di.direct.instance<UserNotificationsStore>()
        waitUntil(what = "the alert") { store.state.userNotificationsPreferenceMap["MyMobileProductId1"] != null }
        val alert = store.state.userNotificationsPreferenceMap["MyMobileProductId1"]!!.userNotificationDataMap.single()
        assertEquals(UserNotificationData.DataConsumptionNotificationData(2L shl 30, true), alert)
        // The alert's periodic check is scheduled.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork(NotificationPublisher.USER_NOTIFICATIONS_WORK).get().size)
        // Saved for the next start (the save runs in the background), and the list shows it on.
        waitUntil(what = "the saved alert") { store.state.userNotificationsPreferenceMap == di.direct.instance<DormeVikController>().getUserNotifications() }
        back()
        waitForText(context.getString(R.string.notifications_consumption_enabled_subtitle, "2"))
    }

    @Test
    fun theAmountIsAPositiveNumberWithinTheAllowance() {
        val field = AmountFormState(8)
        field.update("9")
        field.validate()
        assertFalse(field.isValid)
        assertEquals(R.string.notifications_form_amount_max_error, field.number())
        field.update("0")
        assertEquals(R.string.general_form_error_invalid_format, field.number())
        field.update("")
        assertEquals(R.string.general_form_error_required_field, field.number())
        field.update("5")
        assertTrue(field.isValid)
    }
}
