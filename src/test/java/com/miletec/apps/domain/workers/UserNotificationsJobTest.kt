package com.miletec.apps.domain.workers

import android.app.NotificationManager
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.usernotifications.NotificationPublisher
import com.miletec.apps.domain.usernotifications.SetUserNotificationAction
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.util.Calendar
import java.util.Date

/**
 * Setting a usage alert schedules the periodic threshold check; WorkManager runs the worker,
 * which reads the line's consumption from the server and posts the alert once it passes the
 * threshold. The rules: a type is notified once a month (a stamp from another month is cleared
 * first, so the next pass notifies again), and a threshold that is not reached posts nothing.
 */
class UserNotificationsJobTest : AppTest() {

    private val product = "MyMobileProductId1"
    private val subscription = "MyMobileSubscriptionId1"

    private fun notifications() =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun alert(type: UserNotificationType) = di.direct.instance<UserNotificationsStore>().state
        .userNotificationsPreferenceMap[product]?.userNotificationDataMap?.firstOrNull { it.type == type }

    private fun signIn() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        dispatch(LoadAccountsAction)
        waitUntil(what = "the accounts") { di.direct.instance<UserStore>().state.account != null }
    }

    @Test
    fun anAlertPassedOnTheServerIsPosted() {
        signIn()
        // The line has used 60 minutes of calls: an alert at 90 minutes is not passed. The charges alert, checked
        // after it in each pass, is at 5.00 of the 5.60 used.
        val account = di.direct.instance<UserStore>().state.account!!.accountId
        dispatch(SetUserNotificationAction(account, subscription, product, UserNotificationType.CALLS,
            UserNotificationData.CallsConsumptionNotificationData(90, enabled = true)))
        dispatch(SetUserNotificationAction(account, subscription, product, UserNotificationType.ADDITIONAL_CHARGES,
            UserNotificationData.AdditionalChargesConsumptionNotificationData(5.0, enabled = true)))
        // The line has used 2 GB of data; the alert is at 1 GB.
        di.direct.instance<ConsumptionNotificationViewModel>(tag = "ConsumptionNotificationViewModel")
            .setupConsumptionNotification(context, subscription, product, UserNotificationType.DATA, 1L shl 30, true)

        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(NotificationPublisher.USER_NOTIFICATIONS_WORK).get()
        assertTrue(work.single().tags.contains("UserNotifications"))

        waitUntil(what = "the usage alert") { notifications().size == 1 }
        assertEquals(context.getString(R.string.notifications_data_title), shadowOf(notifications().single()).contentTitle)
        waitUntil(what = "the shown stamp") { alert(UserNotificationType.DATA)?.dateShown != null }
        waitUntil(what = "the charges alert's stamp") { alert(UserNotificationType.ADDITIONAL_CHARGES)?.dateShown != null }
        assertNull(alert(UserNotificationType.CALLS)!!.dateShown)
    }

    @Test
    fun eachTypeIsPostedOnceAMonthAndOnlyPastItsThreshold() {
        signIn()
        val account = di.direct.instance<UserStore>().state.account!!.accountId
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        fun set(data: UserNotificationData) =
            dispatch(SetUserNotificationAction(account, subscription, product, data.type, data))
        // Used: 2 GB of data, 60 minutes of calls, 5.60 of charges.
        set(UserNotificationData.DataConsumptionNotificationData(1L shl 30, enabled = true, dateShown = lastMonth))
        set(UserNotificationData.CallsConsumptionNotificationData(30, enabled = true, dateShown = Date()))
        set(UserNotificationData.AdditionalChargesConsumptionNotificationData(10.0, enabled = true))

        runWorker()
        // The data alert of last month is cleared, the calls alert of this month kept; nothing posted.
        waitUntil(what = "the data alert's reset") { alert(UserNotificationType.DATA)?.dateShown == null }
        assertTrue(notifications().isEmpty())

        runWorker()
        waitUntil(what = "the data alert") { notifications().size == 1 }
        waitUntil(what = "the data alert's stamp") { alert(UserNotificationType.DATA)?.dateShown != null }
        assertEquals(1, notifications().size)
        assertNull(alert(UserNotificationType.ADDITIONAL_CHARGES)!!.dateShown)
    }

    private fun runWorker() {
        val request = OneTimeWorkRequest.from(UserNotificationsWorker::class.java)
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        waitUntil(what = "the worker") { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
    }
}
