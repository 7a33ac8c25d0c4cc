package com.miletec.apps.ui.widget

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.domain.widget.remoteConfigAllowsThisApp
import com.miletec.apps.ui.publicarea.PublicAreaTest
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance

/**
 * N1: a widget configuration screen's view model lists the lines of a logged-in user, and the line
 * picked is saved as the widget's config; without a session it answers not logged in.
 */
class WidgetConfigurationJobTest : PublicAreaTest() {

    private val userStore get() = di.instance<UserStore>()
    private val widgetStore get() = di.instance<WidgetStore>()

    @After
    fun closeRemoteConfig() = remoteConfigAllowsThisApp(false)

    private fun viewModel() = SmallConsumptionWidgetConfigurationViewModel(
        dispatcher, di.instance<AuthNStore>(), userStore, di.instance<RemoteConfigStore>()
    )

    private fun startAppAndLogin(user: String, password: String) {
        // The app fetches the remote config when it starts.
        remoteConfigAllowsThisApp()
        runBlocking { dispatcher.dispatch(FetchRemoteConfigAction) }
        val login = LoginViewModel(di.instance<AuthNStore>(), userStore, dispatcher, di.instance())
        login.loginWithUsernameAndPassword(user, password)
        waitFor { login.liveData.value?.isTerminal == true }
    }

    @Test
    fun theUserPicksALineAndItsConfigIsSaved() {
        startAppAndLogin("postpaid@example.com", "Postpaid#2024")
        val viewModel = viewModel()

        viewModel.setup()
        waitFor { viewModel.liveData.value?.isTerminal == true }
        val lines = viewModel.liveData.value!!.get().accountDataList.filterByLineType()
        // Only the mobile line can show mobile data and calls.
        assertEquals(listOf("MyMobileProductId1"), lines.map { it.productId })

        val line = lines.single()
        viewModel.setConfiguration(21, line.subscriptionId, line.productId, line.isPrepaid, Consumption.Type.MOBILE_DATA)
        waitFor { widgetStore.state.widgetConfigMap[21] != null }
        assertEquals(
            WidgetConfig.SmallConsumptionWidgetConfig(21, "MyMobileSubscriptionId1", "MyMobileProductId1", false, Consumption.Type.MOBILE_DATA),
            widgetStore.state.widgetConfigMap[21]
        )
    }

    @Test
    fun withoutASessionTheScreenAnswersNotLoggedIn() {
        val viewModel = viewModel()
        viewModel.setup()
        waitFor { viewModel.liveData.value?.isTerminal == true }
        assertTrue(viewModel.liveData.value!!.exceptionOrNull() is WidgetNotLoggedInException)
    }
}
