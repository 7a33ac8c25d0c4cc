package com.miletec.apps.ui.ralsarex.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetPinnedReceiver
import com.miletec.apps.domain.widget.WidgetStore
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/**
 * From a prepaid line the user opens its widgets and adds one to the home screen; when the
 * launcher confirms with the new widget's id, the widget's config is saved under it.
 */
class LineWidgetsJobTest : AppTest() {

    private val widgetStore get() = di.direct.instance<WidgetStore>()

    @Before
    fun aLauncherThatPinsWidgets() {
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true)
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        shadowOf(context.packageManager).addResolveInfoForIntent(home, ResolveInfo().apply {
            isDefault = true
            filter = IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) }
            activityInfo = ActivityInfo().apply { packageName = "com.example.launcher"; name = "Launcher" }
        })
        // The store reads the launcher's support once, when the app starts, which here comes before the launcher.
        widgetStore.setState(widgetStore.initialState())
    }

    @Test
    fun aWidgetAddedFromTheLineIsSavedUnderTheIdTheLauncherGivesIt() {
        openLink(PREPAID, PREPAID_PASSWORD, "products", "productId" to "MyPrepaidProductId1", "productType" to "LINE")
        click(R.string.line_widgets_link_title)
        waitForText(R.string.widgets_balance_title)
        clickTag("widgetAddButton")

        // The launcher answers the pin request through the callback the app gave it, with the new widget's id.
        val callback = PendingIntent.getBroadcast(
            context, 0, Intent(context, WidgetPinnedReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE
        )!!
        callback.send(context, 0, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 41))
        waitUntil(what = "the widget's config") { widgetStore.state.widgetConfigMap[41] != null }
        assertEquals(
            WidgetConfig.BigConsumptionWidgetConfig(41, "MyPrepaidSubscriptionId1", "MyPrepaidProductId1", true),
            widgetStore.state.widgetConfigMap[41]
        )
    }
}
