package com.miletec.apps.ui.publicarea

import androidx.test.core.app.ApplicationProvider
import app.dispatch.Dispatcher
import com.miletec.apps.App
import com.miletec.apps.network.RagnarokAppHttpConfig
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.ReplacementServer

/**
 * Base of the public-area job tests: the app's own view models, stores and network layer, built by
 * App's container, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PublicAreaTest {

    companion object {
        lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer().start()
            System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY)
            server.close()
        }
    }

    @org.junit.Before
    fun installedApp() = testing.markAppInstalled()

    protected val di: DirectDI get() = ApplicationProvider.getApplicationContext<App>().di.direct
    protected val dispatcher: Dispatcher get() = ApplicationProvider.getApplicationContext<App>().dispatcher

    /** Runs the main looper until [condition] holds (10 s at most). */
    protected fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
