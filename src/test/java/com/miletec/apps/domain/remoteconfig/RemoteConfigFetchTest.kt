/*
 * Builds a RemoteConfigRepositoryImpl over the shared FirebaseRemoteConfig instance, seeded only
 * with the given defaults. fetchConfig runs on a worker thread while the test thread pumps the
 * main looper until the result is ready. The tests then check how raw string values become typed
 * RemoteConfigData settings.
 */
package com.miletec.apps.domain.remoteconfig

import android.app.Application
import app.dispatch.Dispatcher
import app.remoteconfig.RemoteConfigRepositoryImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The remote configuration is fetched, activated and read into the app's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // until App is in the build
class RemoteConfigFetchTest {

    /**
     * The loop polls up to 200 times with 10 ms sleeps, idling the main looper on each pass. A
     * final get waits at most one more second and throws a TimeoutException if the fetch has still
     * not finished.
     */
    private fun fetch(values: Map<String, Any>): RemoteConfigData {
        val firebase = FirebaseRemoteConfig.getInstance()
        firebase.setDefaultsAsync(values)
        val repository = RemoteConfigRepositoryImpl(firebase, Moshi.Builder().build(), Dispatcher())
        // The fetch completes through listeners on the main looper, which this thread runs.
        val result: Future<RemoteConfigData> = Executors.newSingleThreadExecutor().submit<RemoteConfigData> {
            runBlocking { repository.fetchConfig() }
        }
        repeat(200) {
            if (result.isDone) return result.get()
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result.get(1, TimeUnit.SECONDS)
    }

    @Test
    fun fetchedValuesReplaceTheClosedDefaultsAndUnreadableOnesFallBack() {
        val data = fetch(
            mapOf(
                "min_os_version" to "21",
                "min_app_version" to "1.0.0",
                "show_top_up" to "true",
                "consents_dialog_lifetime_days" to "not a number",
            )
        )

        assertEquals("21", data.minOsVersion.value)
        assertTrue(data.isOsVersionSupported())
        // The string "true" is read as the Boolean true.
        assertEquals(true, data.showTopUp.value)
        // An unreadable value leaves that one setting at its default.
        assertEquals(RemoteConfigData.default.consentsDialogLifetimeDays, data.consentsDialogLifetimeDays)
    }

    @Test
    fun withoutAnyValueTheDefaultsKeepTheGatesClosed() {
        // With an empty map no key is set, so every setting comes from RemoteConfigData.default.
        val data = fetch(emptyMap())

        assertEquals(RemoteConfigData.default.minOsVersion, data.minOsVersion)
        assertFalse(data.isOsVersionSupported())
        assertEquals(false, data.showTopUp.value)
    }
}
