package rm

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import renmelor.AmountFormState
import testing.AppTest

/**
 * E12: a line's data alert set from the alert screen's view model is kept per line (and saved), and
 * the amount field takes only positive numbers up to the line's allowance.
 */
class ConsumptionAlertJobTest : AppTest() {

    @Test
    fun aDataAlertIsKeptForItsLine() {
        // Under Robolectric no startup provider initialises WorkManager, which the alert's reminder uses.
        if (!WorkManager.isInitialized()) WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        dispatch(LoadAccountsAction)
        waitUntil { di.direct.instance<UserStore>().state.accountsTask.isTerminal }

        val viewModel = di.direct.instance<ConsumptionNotificationViewModel>(tag = "ConsumptionNotificationViewModel")
        viewModel.setupConsumptionNotification(
            ApplicationProvider.getApplicationContext(), "MyMobileSubscriptionId1", "MyMobileProductId1",
            UserNotificationType.DATA, 2L shl 30, true
        )
        val store = di.direct.instance<UserNotificationsStore>()
        waitUntil { store.state.userNotificationsPreferenceMap["MyMobileProductId1"] != null }
        val alert = store.state.userNotificationsPreferenceMap["MyMobileProductId1"]!!.userNotificationDataMap.single()
        assertEquals(UserNotificationData.DataConsumptionNotificationData(2L shl 30, true), alert)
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
