package com.miletec.apps.domain.widget

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.miletec.apps.domain.consumption.Consumption
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import testing.AppTest

/**
 * The job scheduler as Android's, keeping the work that JobIntentService enqueues (Robolectric's
 * drops it), so that a test can hand it to the service as the system does.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class RecordingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int = super.enqueue(job, work).also { enqueued += work.intent }

    companion object {
        val enqueued = mutableListOf<Intent>()
    }
}

/** Runs the widget service's enqueued work, as the system runs a JobIntentService's job. */
internal fun runWidgetJobs() {
    val service = Robolectric.setupService(WidgetService::class.java)
    val handle = WidgetService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
    RecordingJobScheduler.enqueued.toList().also { RecordingJobScheduler.enqueued.clear() }.forEach { handle.invoke(service, it) }
}

/**
 * The launcher asks a widget's provider for an update; the widget service loads the line's usage
 * from the server and draws it, or the log-in layout without a session. A resize asks for no data,
 * a deleted widget loses its config. After a reboot every configured widget is refreshed.
 */
@Config(shadows = [RecordingJobScheduler::class])
class WidgetRefreshJobTest : AppTest() {

    private val appWidgetManager get() = AppWidgetManager.getInstance(context)
    private val widgetStore get() = di.direct.instance<WidgetStore>()

    @Before
    fun noWork() = RecordingJobScheduler.enqueued.clear()

    /** A small widget added to the home screen (Android calls its provider's onUpdate) for the postpaid mobile line. */
    private fun smallWidget(): Int {
        val widgetId = shadowOf(appWidgetManager).createWidget(SmallConsumptionWidgetAppProvider::class.java, R.layout.small_consumption_widget)
        dispatch(SetWidgetConfigAction(WidgetConfig.SmallConsumptionWidgetConfig(widgetId, "MyMobileSubscriptionId1", "MyMobileProductId1", false, Consumption.Type.MOBILE_DATA)))
        return widgetId
    }

    private fun toProvider(action: String, widgetId: Int) = context.sendBroadcast(
        Intent(action).setClass(context, SmallConsumptionWidgetAppProvider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, Bundle())
    )

    private fun widget(widgetId: Int) = shadowOf(appWidgetManager).getViewFor(widgetId)!!

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun enqueuedFor(widgetId: Int) = RecordingJobScheduler.enqueued.filter { it.getIntExtra("widget_id", 0) == widgetId }

    @Test
    fun anUpdatedWidgetShowsItsLinesUsageFromTheServer() {
        logInThroughTheStore(POSTPAID, POSTPAID_PASSWORD)
        val widgetId = smallWidget()
        RecordingJobScheduler.enqueued.clear()

        toProvider(AppWidgetManager.ACTION_APPWIDGET_UPDATE, widgetId)
        waitUntil(what = "the update") { enqueuedFor(widgetId).isNotEmpty() }
        runWidgetJobs()

        // The layout as added shows an empty data view.
        waitUntil(what = "the usage") { widget(widgetId).text(R.id.consumption_widget_phone_number).isNotEmpty() || widget(widgetId).shown(R.id.small_consumption_widget_error) }
        // The server's line: 8 GB, of which 2 GB used on it and 1 GB on the lines sharing it.
        assertEquals("MyMobileProductId1", widget(widgetId).text(R.id.consumption_widget_phone_number))
        assertEquals("5 GB", widget(widgetId).text(R.id.consumption_widget_data_remaining_amount))
        assertEquals("/ 8 GB", widget(widgetId).text(R.id.consumption_widget_data_total_amount))
    }

    @Test
    fun withoutASessionTheWidgetAsksToLogIn() {
        val widgetId = smallWidget()
        runWidgetJobs()

        waitUntil(what = "the error layout") { widget(widgetId).shown(R.id.small_consumption_widget_error) }
        assertEquals(context.getString(R.string.widget_login), widget(widgetId).text(R.id.consumption_widget_error_text))
    }

    @Test
    fun aResizeLoadsNothingADeletedWidgetLosesItsConfigAndABootRefreshesTheRest() {
        val resized = smallWidget()
        val deleted = smallWidget()
        RecordingJobScheduler.enqueued.clear()

        toProvider(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, resized)
        waitUntil(what = "the resize") { enqueuedFor(resized).isNotEmpty() }
        assertEquals(WidgetService.UpdateMode.RESIZE, enqueuedFor(resized).single().getSerializableExtra("update_mode"))
        runWidgetJobs()
        settle()
        assertEquals(null, widgetStore.state.widgetDataTaskMap[resized])

        toProvider(AppWidgetManager.ACTION_APPWIDGET_DELETED, deleted)
        waitUntil(what = "the deleted config") { widgetStore.state.widgetConfigMap[deleted] == null }

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitUntil(what = "the refresh on boot") { enqueuedFor(resized).isNotEmpty() }
        assertEquals(WidgetService.UpdateMode.DATA, enqueuedFor(resized).single().getSerializableExtra("update_mode"))
        assertEquals(emptyList<Intent>(), enqueuedFor(deleted))
    }
}
