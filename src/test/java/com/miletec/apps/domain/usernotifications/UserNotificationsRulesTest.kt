/*
 * An in-memory DormeVikController stands in for persistence, remembering the last saved map and
 * every consumption request. The test calls the store's handlers directly, without a dispatcher,
 * and after each step compares the store's state with what the controller received.
 */
package com.miletec.apps.domain.usernotifications

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationsConfig
import dormevik.DormeVikController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A user's alert of a type replaces the earlier one of that type and is saved; a consumption
 * fetch is asked for per product.
 */
@RunWith(RobolectricTestRunner::class)
class UserNotificationsRulesTest {

    private class Controller : DormeVikController {
        /**
         * Each save replaces the whole map, and a clear empties it.
         */
        var saved: Map<String, UserNotificationsConfig> = emptyMap()
        val requested = mutableListOf<Pair<String, String>>()
        override fun loadConsumption(subscriptionId: String, productId: String) { requested += subscriptionId to productId }
        override fun clearUserNotifications() { saved = emptyMap() }
        override fun saveUserNotifications(userNotificationsConfigs: Map<String, UserNotificationsConfig>) { saved = userNotificationsConfigs }
        override fun getUserNotifications(): Map<String, UserNotificationsConfig> = saved
        override fun cancelJobs() = Unit
    }

    @Test
    fun anAlertReplacesTheOneOfItsTypeAndIsSaved() {
        val controller = Controller()
        val store = UserNotificationsStore(controller)
        // 1L shl 30 is 1,073,741,824; moreData below uses 2L shl 30, which is 2,147,483,648.
        val data = UserNotificationData.DataConsumptionNotificationData(1L shl 30, enabled = true)
        val calls = UserNotificationData.CallsConsumptionNotificationData(600, enabled = true)
        store.onSetUserNotification(SetUserNotificationAction("A1", "S1", "P1", UserNotificationType.DATA, data))
        store.onSetUserNotification(SetUserNotificationAction("A1", "S1", "P1", UserNotificationType.CALLS, calls))
        val moreData = data.copy(value = 2L shl 30)
        store.onSetUserNotification(SetUserNotificationAction("A1", "S1", "P1", UserNotificationType.DATA, moreData))

        // calls comes before moreData: the earlier DATA entry is removed and the new one is
        // appended after the existing CALLS entry.
        assertEquals(listOf(calls, moreData), store.state.userNotificationsPreferenceMap["P1"]!!.userNotificationDataMap)
        // The saved map must equal the full preference map after the last set.
        assertEquals(store.state.userNotificationsPreferenceMap, controller.saved)

        store.onFetchNotificationConsumption(FetchNotificationConsumptionAction("A1", "S1", "P1"))
        // The fetch marks P1's task as loading and forwards exactly one (subscription, product)
        // request to the controller.
        assertTrue(store.state.consumptionTaskMap["P1"]!!.isLoading)
        assertEquals(listOf("S1" to "P1"), controller.requested)

        store.onClearUserNotificationsForProduct(ClearUserNotificationsForProductAction("P1"))
        // P1 was the only product, so clearing it leaves nothing saved.
        assertTrue(controller.saved.isEmpty())
    }
}
