package pushnotifications

import android.content.SharedPreferences
import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import es.joimobile.mijoimobile.R
import logging.AppLogger
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * When the app starts, the push-notification store reports whether notifications are enabled
 * (an analytics event) and loads the device's push information; once a user's accounts load, the
 * device is registered with the push SDK under the user's info id.
 */
class PushRegistrationJobTest : AppTest() {

    companion object {
        /** The analytics events the app sends from its start on (its tracker logs each one). */
        private val events = CopyOnWriteArrayList<String>()

        @BeforeClass
        @JvmStatic
        fun listenToAnalytics() = AppLogger.plant(object : AppLogger.Tree() {
            override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
                if (tag == "Analytics") events += message
            }
        })
    }

    @Test
    fun theStatusIsReportedAndTheDeviceRegisteredForTheSignedInUser() {
        logIn("fibre@example.com", "Fibre#2024")
        waitForText(R.string.home_header_heading)

        waitUntil(what = "the device info") { di.direct.instance<PushNotificationsStore>().state.deviceInfo != null }
        val sdkRegistration = { di.direct.instance<SharedPreferences>().getString("push_sdk_contact", null) }
        waitUntil(what = "the registration") { sdkRegistration() != null }
        assertEquals("MyUserInfoId7", sdkRegistration())
        assertEquals(1, events.count { it.contains("notification_status") && it.contains("enabled=true") })
    }
}
