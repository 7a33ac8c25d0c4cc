package com.miletec.apps

import androidx.test.core.app.ApplicationProvider
import app.dispatch.Dispatcher
import app.fixtures.AppContainer
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import kotlinx.coroutines.runBlocking
import locale.LocaleController
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app starts as Android starts it: App from the manifest, its container, stores and locale. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsWithItsStoresAndContainer() {
        val app = ApplicationProvider.getApplicationContext<App>()

        assertSame(app, AppContainer.getApp())
        assertTrue(app.stores.isNotEmpty())
        val remoteConfigStore = app.di.direct.instance<RemoteConfigStore>()
        assertTrue(app.stores.contains(remoteConfigStore))
        assertSame(app.dispatcher, app.di.direct.instance<Dispatcher>())
        assertTrue(LocaleController.isInitialized())
        assertTrue(LocaleController.getInstance().getSupportedLocales().contains(LocaleController.getInstance().currentLocale))
    }

    @Test
    fun aDispatchedActionReachesItsStoreHandler() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val store = app.di.direct.instance<RemoteConfigStore>()

        runBlocking { app.dispatcher.dispatch(FetchRemoteConfigAction) }
        // The store marks the fetch as running, then the fetched configuration ends it.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (store.state.remoteConfigTask.isTerminal) return@repeat
            Thread.sleep(20)
        }
        assertTrue(store.state.remoteConfigTask.isSuccess)
    }
}
