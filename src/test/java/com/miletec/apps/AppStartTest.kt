/*
 * Boots the application as Android would, under Robolectric, and checks the state its start leaves
 * behind. The first test checks that the application registers itself in AppContainer, fills its
 * store list and shares its dispatcher and stores with the DI graph. It also checks that the
 * locale controller is ready. The second test dispatches a remote-config fetch and polls until
 * that store's task ends. The third test registers a voice assistant with the shadow package
 * manager, reruns `onCreate`, and reads back the slice permission.
 */
package com.miletec.apps

import android.app.slice.SliceManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.dispatch.Dispatcher
import app.fixtures.AppContainer
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import kotlinx.coroutines.runBlocking
import locale.LocaleController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app starts as Android starts it: App from the manifest, its container, stores and locale. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsWithItsStoresAndContainer() {
        val app = ApplicationProvider.getApplicationContext<App>()

        // The container must hand out the very instance Robolectric created, not a second App.
        assertSame(app, AppContainer.getApp())
        assertTrue(app.stores.isNotEmpty())
        val remoteConfigStore = app.di.direct.instance<RemoteConfigStore>()
        assertTrue(app.stores.contains(remoteConfigStore))
        // An action dispatched through the app's dispatcher must reach the same subscribers as one
        // dispatched through the DI instance.
        assertSame(app.dispatcher, app.di.direct.instance<Dispatcher>())
        assertTrue(LocaleController.isInitialized())
        // The current locale must be one of the supported ones.
        assertTrue(LocaleController.getInstance().getSupportedLocales().contains(LocaleController.getInstance().currentLocale))
    }

    @Test
    fun aDispatchedActionReachesItsStoreHandler() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val store = app.di.direct.instance<RemoteConfigStore>()

        runBlocking { app.dispatcher.dispatch(FetchRemoteConfigAction) }
        // The store marks the fetch as running, then the fetched configuration ends it.
        repeat(50) {
            // Results handed to the main thread only reach the store once its queued work runs.
            ShadowLooper.idleMainLooper()
            if (store.state.remoteConfigTask.isTerminal) return@repeat
            Thread.sleep(20)
        }
        assertTrue(store.state.remoteConfigTask.isSuccess)
    }

    /** An installed voice assistant is granted the app's slices when the app starts. */
    @Test
    fun theVoiceAssistantIsGrantedTheSlicesAtStart() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val assistant = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = "com.example.assistant"; name = "Assistant" }
        }
        // With this entry, a query for the voice interaction service intent resolves to the
        // assistant's package.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.service.voice.VoiceInteractionService"), assistant)
        // Ties the uid checked at the end to that package, so a permission check by uid resolves
        // to the assistant.
        shadowOf(app.packageManager).setPackagesForUid(4242, "com.example.assistant")

        // Robolectric ran `onCreate` before the assistant existed, so start-up is run again to see
        // it.
        app.onCreate() // the start of a process with the assistant installed

        val slices = Uri.parse("content://es.joimobile.mijoimobile")
        val sliceManager = app.getSystemService(SliceManager::class.java)!!
        assertEquals(PackageManager.PERMISSION_GRANTED, sliceManager.checkSlicePermission(slices, 0, 4242))
    }
}
