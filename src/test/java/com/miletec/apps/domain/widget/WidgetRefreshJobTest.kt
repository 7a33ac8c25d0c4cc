package com.miletec.apps.domain.widget

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.PublicAreaTest
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Remote config values as its stand-in serves them: versions that this app and OS meet (the app's
 * own defaults close the gates). Without [allow], none again (the stand-in is one per JVM).
 */
internal fun remoteConfigAllowsThisApp(allow: Boolean = true) {
    FirebaseRemoteConfig.getInstance()
        .setDefaultsAsync(if (allow) mapOf("min_app_version" to "1.0.0", "min_os_version" to "21") else emptyMap())
}

/**
 * N2: a home-screen widget asks for a refresh; the widget service loads the line's usage from the
 * server and its renderer draws it into the widget on the home screen. N3/N4: a reboot refreshes
 * the configured widgets; a deleted widget loses its config.
 */
class WidgetRefreshJobTest : PublicAreaTest() {

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val appWidgetManager get() = AppWidgetManager.getInstance(context)

    @After
    fun closeRemoteConfig() = remoteConfigAllowsThisApp(false)

    private fun login(user: String, password: String) {
        remoteConfigAllowsThisApp()
        runBlocking { dispatcher.dispatch(FetchRemoteConfigAction) }
        val login = LoginViewModel(di.instance<AuthNStore>(), di.instance<UserStore>(), dispatcher, di.instance())
        login.loginWithUsernameAndPassword(user, password)
        waitFor { login.liveData.value?.isTerminal == true }
    }

    /** A small widget on the home screen, configured for the postpaid user's mobile line. */
    private fun configuredSmallWidget(): Int {
        val widgetId = shadowOf(appWidgetManager).createWidget(SmallConsumptionWidgetAppProvider::class.java, R.layout.small_consumption_widget)
        runBlocking {
            dispatcher.dispatch(
                SetWidgetConfigAction(
                    WidgetConfig.SmallConsumptionWidgetConfig(widgetId, "MyMobileSubscriptionId1", "MyMobileProductId1", false, Consumption.Type.MOBILE_DATA)
                )
            )
        }
        return widgetId
    }

    /** What the launcher's refresh job hands the widget service (WidgetService.update). */
    private fun runWidgetService(widgetId: Int) {
        val service = Robolectric.setupService(WidgetService::class.java)
        val work = Intent().setAction("refresh_widget")
            .putExtra("widget_id", widgetId)
            .putExtra("update_mode", WidgetService.UpdateMode.DATA)
        WidgetService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, work)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun aRefreshedSmallWidgetShowsTheDataLeftOfItsLine() {
        login("postpaid@example.com", "Postpaid#2024")
        val widgetId = configuredSmallWidget()

        runWidgetService(widgetId)
        val widget = { shadowOf(appWidgetManager).getViewFor(widgetId)!! }
        // The layout as added shows an empty data view: wait for the drawn data or an error.
        waitFor { widget().text(R.id.consumption_widget_phone_number).isNotEmpty() || widget().shown(R.id.small_consumption_widget_error) }

        assertEquals(false, widget().shown(R.id.small_consumption_widget_error))
        assertEquals("MyMobileProductId1", widget().text(R.id.consumption_widget_phone_number))
        assertEquals(context.getString(R.string.line_usage_data), widget().text(R.id.consumption_widget_data_remaining_text))
    }

    @Test
    fun withoutASessionTheWidgetAsksToLogIn() {
        val widgetId = configuredSmallWidget()

        runWidgetService(widgetId)
        val widget = { shadowOf(appWidgetManager).getViewFor(widgetId)!! }
        waitFor { widget().shown(R.id.small_consumption_widget_error) }
        assertEquals(context.getString(R.string.widget_login), widget().text(R.id.consumption_widget_error_text))
    }

    @Test
    fun aRebootRefreshesTheConfiguredWidgetsAndADeletedOneLosesItsConfig() {
        // JobIntentService keeps the job scheduler of the first test that used it; drop it.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val widgetId = configuredSmallWidget()
        val widgetStore = di.instance<WidgetStore>()
        val jobs = context.getSystemService(JobScheduler::class.java)!!
        waitFor { jobs.allPendingJobs.isNotEmpty() }
        jobs.cancelAll()

        WidgetKickstartOnBootBroadcastReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        waitFor { jobs.allPendingJobs.any { it.service.className == WidgetService::class.java.name } }

        SmallConsumptionWidgetAppProvider().onDeleted(context, intArrayOf(widgetId))
        waitFor { widgetStore.state.widgetConfigMap[widgetId] == null }
    }
}
