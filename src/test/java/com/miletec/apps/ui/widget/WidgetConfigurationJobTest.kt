/*
 * Drives the widget configuration activities the way a launcher does. It creates the widget on the
 * shadow AppWidgetManager, runs its widget jobs, then builds the activity with
 * ACTION_APPWIDGET_CONFIGURE and the widget's id. Results come from the finished activity's result
 * code, the WidgetStore's config map keyed by widget id, and the jobs that RecordingJobScheduler
 * recorded. Recorded jobs are cleared before each test and the built activity is torn down after
 * it.
 */
package com.miletec.apps.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.widget.LatestInvoiceWidgetAppProvider
import com.miletec.apps.domain.widget.RecordingJobScheduler
import com.miletec.apps.domain.widget.SmallConsumptionWidgetAppProvider
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.domain.widget.runWidgetJobs
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.AppTest

/**
 * The launcher adds a widget (its provider's first update runs) and opens its configuration
 * screen; the user picks what the line's widget shows, the config is saved, the widget is refreshed
 * and the launcher is answered OK; the latest-invoice widget takes the user's only account. Without a
 * session the screen says to log in and answers CANCELED.
 */
@Config(shadows = [RecordingJobScheduler::class])
class WidgetConfigurationJobTest : AppTest() {

    /**
     * Id the shadow manager gave the widget in the current test; the saved config and the recorded
     * jobs are looked up under it.
     */
    private var widgetId = 0
    /**
     * Holds the activity controller so the After step can pause, stop and destroy it; it is null
     * when a test built no screen.
     */
    private var screen: ActivityController<out Activity>? = null

    @Before
    fun noWork() = RecordingJobScheduler.enqueued.clear()

    @After
    fun closeScreen() {
        // Does nothing when no screen was built.
        screen?.pause()?.stop()?.destroy()
    }

    private fun addAndConfigureWidget(): Activity {
        widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(SmallConsumptionWidgetAppProvider::class.java, R.layout.small_consumption_widget)
        runWidgetJobs()
        // With auto-advance off, the Compose test clock moves only when the test advances it.
        compose.mainClock.autoAdvance = false
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // setup() takes the activity through create, start and resume, and the controller is kept
        // in screen for teardown.
        return Robolectric.buildActivity(SmallConsumptionWidgetConfigurationActivity::class.java, intent).also { screen = it }.setup().get()
    }

    @Test
    fun theUserPicksWhatTheLinesWidgetShows() {
        // Logging in before the screen opens gives it a session to read the user's lines from.
        logInThroughTheStore(POSTPAID, POSTPAID_PASSWORD)
        val activity = addAndConfigureWidget()

        // The user's only mobile line is taken; the user picks calls.
        waitForText(R.string.widget_preview_consumptions_select_type)
        click(R.string.widget_preview_consumptions_select_calls)
        click(R.string.general_accept)

        // Finishing is the activity's answer to the launcher, so its result code is read only
        // after this.
        waitUntil(what = "the answer to the launcher") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(
            WidgetConfig.SmallConsumptionWidgetConfig(widgetId, "MyMobileSubscriptionId1", "MyMobileProductId1", false, Consumption.Type.MOBILE_CALL),
            di.direct.instance<WidgetStore>().state.widgetConfigMap[widgetId]
        )
        // Exactly one job with this widget's id must have been recorded. A job without a widget_id
        // extra would read as 0 and fail the comparison.
        assertEquals(listOf(widgetId), RecordingJobScheduler.enqueued.map { it.getIntExtra("widget_id", 0) })
    }

    @Test
    fun withoutASessionTheScreenSaysToLogInAndCancels() {
        // No login here, so the screen finds no session.
        val activity = addAndConfigureWidget()

        waitUntil(what = "the answer to the launcher") { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(context.getString(R.string.widget_login), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLatestInvoiceWidgetTakesTheUsersOnlyAccount() {
        logInThroughTheStore(POSTPAID, POSTPAID_PASSWORD)
        widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(LatestInvoiceWidgetAppProvider::class.java, R.layout.latest_invoice_widget)
        runWidgetJobs()
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(LatestInvoiceWidgetConfigurationActivity::class.java, intent).also { screen = it }.setup().get()

        // No choice is made: with one account the screen finishes by itself.
        waitUntil(what = "the answer to the launcher") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(WidgetConfig.LatestInvoiceWidgetConfig(widgetId, "MyAccountId1"), di.direct.instance<WidgetStore>().state.widgetConfigMap[widgetId])
    }
}
