package com.miletec.apps.domain.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.PublicAreaTest
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * N2: a home-screen widget asks for a refresh; the widget service loads the line's usage from the
 * server and its renderer draws it into the widget on the home screen.
 */
class WidgetRefreshJobTest : PublicAreaTest() {

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val appWidgetManager get() = AppWidgetManager.getInstance(context)

    private fun login(user: String, password: String) {
        runBlocking { dispatcher.dispatch(FetchRemoteConfigAction) }
        val login = LoginViewModel(di.instance<AuthNStore>(), di.instance<UserStore>(), dispatcher, di.instance())
        login.loginWithUsernameAndPassword(user, password)
        waitFor { login.liveData.value?.isTerminal == true }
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

    @Test
    fun aRefreshedSmallWidgetShowsTheDataLeftOfItsLine() {
        login("postpaid@example.com", "Postpaid#2024")
        val widgetId = shadowOf(appWidgetManager).createWidget(SmallConsumptionWidgetAppProvider::class.java, R.layout.small_consumption_widget)
        runBlocking {
            dispatcher.dispatch(
                SetWidgetConfigAction(
                    WidgetConfig.SmallConsumptionWidgetConfig(widgetId, "MyMobileSubscriptionId1", "MyMobileProductId1", false, Consumption.Type.MOBILE_DATA)
                )
            )
        }

        runWidgetService(widgetId)
        val widget = { shadowOf(appWidgetManager).getViewFor(widgetId)!! }
        waitFor { widget().findViewById<View>(R.id.small_consumption_widget_data)!!.visibility == View.VISIBLE }

        assertEquals("MyMobileProductId1", widget().text(R.id.consumption_widget_phone_number))
        assertEquals(context.getString(R.string.line_usage_data), widget().text(R.id.consumption_widget_data_remaining_text))
        assertEquals(View.GONE, widget().findViewById<View>(R.id.small_consumption_widget_error)!!.visibility)
    }

    @Test
    fun withoutASessionTheWidgetAsksToLogIn() {
        val widgetId = shadowOf(appWidgetManager).createWidget(SmallConsumptionWidgetAppProvider::class.java, R.layout.small_consumption_widget)
        runBlocking {
            dispatcher.dispatch(
                SetWidgetConfigAction(
                    WidgetConfig.SmallConsumptionWidgetConfig(widgetId, "MyMobileSubscriptionId1", "MyMobileProductId1", false, Consumption.Type.MOBILE_DATA)
                )
            )
        }

        runWidgetService(widgetId)
        val widget = { shadowOf(appWidgetManager).getViewFor(widgetId)!! }
        waitFor { widget().findViewById<View>(R.id.small_consumption_widget_error)!!.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.widget_login), widget().text(R.id.consumption_widget_error_text))
    }
}
