package com.miletec.apps.ui.ralsarex.widgets

import android.app.Application
import android.appwidget.AppWidgetManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.WidgetEventType
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetPinnedReceiver
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.ui.publicarea.PublicAreaTest
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

/**
 * E10 and N5: the line widgets screen offers the widgets of a line; the user pins one, and when the
 * launcher confirms with the new widget's id the config is saved under it.
 */
class LineWidgetsJobTest : PublicAreaTest() {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val userStore get() = di.instance<UserStore>()
    private val widgetStore get() = di.instance<WidgetStore>()

    private fun loginAndLoadAccounts(user: String, password: String) {
        val login = LoginViewModel(di.instance<AuthNStore>(), userStore, dispatcher, di.instance())
        login.loginWithUsernameAndPassword(user, password)
        waitFor { login.liveData.value?.isTerminal == true }
        runBlocking { dispatcher.dispatch(LoadAccountsAction) }
        waitFor { userStore.state.accountsTask.isTerminal }
    }

    @Test
    fun aPrepaidLineOffersItsWidgetsAndAPinnedOneIsSavedUnderItsNewId() {
        loginAndLoadAccounts("mixed@example.com", "Temporal#2024")
        val viewModel = LineWidgetsViewModel(widgetStore, userStore, dispatcher)

        viewModel.setup("MyPrepaidSubscriptionId3", "MyPrepaidProductId3")
        waitFor { viewModel.liveData.value?.isSuccess == true }
        val offered = viewModel.liveData.value!!.get().widgetList
        assertEquals(
            listOf(WidgetEventType.CONSUMPTION, WidgetEventType.CONSUMPTION_DATA, WidgetEventType.CONSUMPTION_CALLS, WidgetEventType.PREPAID_BALANCE),
            offered.map { it.widgetType }
        )
        assertFalse(offered.any { it.added })

        // The launcher confirms the pin by sending the callback with the id of the new widget.
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true)
        val balance = offered.last().widgetConfig
        viewModel.requestPinWidget(balance)
        val callback = shadowOf(WidgetPinnedReceiver.createPinIntent(context, balance, di.instance<Moshi>())).savedIntent
        WidgetPinnedReceiver().onReceive(context, callback.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 41))

        waitFor { widgetStore.state.widgetConfigMap[41] != null }
        assertEquals(
            WidgetConfig.PrepaidBalanceWidgetConfig(41, "MyAccountId3", "MyPrepaidSubscriptionId3", "MyPrepaidProductId3", false),
            widgetStore.state.widgetConfigMap[41]
        )
    }
}
