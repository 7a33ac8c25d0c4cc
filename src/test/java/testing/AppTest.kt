package testing

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.dispatch.Dispatcher
import com.miletec.apps.App
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.miletec.apps.network.RagnarokAppHttpConfig
import com.miletec.apps.ui.base.MainActivity
import es.joimobile.mijoimobile.R
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import server.ReplacementServer

/**
 * Base of the tests that run the app as Android does: App, then MainActivity (launched by
 * [launch], optionally with a deep link as the intent's data), against the replacement server,
 * which runs on loopback for the whole test class with the app's HTTP configuration pointed at it.
 * Screens are read and driven through [compose]. MainActivity is driven by Robolectric's controller:
 * ActivityScenario matches the activity by its intent, which MainActivity clears in onCreate.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /** The replacement server of the running test class. */
        lateinit var server: ReplacementServer
            private set

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Android's runtime always has a default uncaught-exception handler (it reports the
            // crash and ends the process); Robolectric has none, and Crashlytics' handler, which
            // the app installs, forwards to it. Here it prints the crash.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                    System.err.println("Uncaught in ${thread.name}:")
                    error.printStackTrace()
                }
            }
            server = ReplacementServer().start()
            System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, server.baseUrl)
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY, server.baseUrl + "remote-config")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY)
            System.clearProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY)
            server.close()
        }
    }

    @org.junit.Before
    fun installedApp() = testing.markAppInstalled()

    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule()

    private var controller: ActivityController<MainActivity>? = null

    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    protected val di: DI get() = ApplicationProvider.getApplicationContext<App>().di

    /** Starts MainActivity from the launcher, or with [data] as the deep link of a VIEW intent. */
    protected fun launch(data: Uri? = null): MainActivity {
        // Compose's clock moves a frame at a time in waitUntil: the loading placeholders' endless shimmer never
        // lets a clock that advances by itself become idle.
        compose.mainClock.autoAdvance = false
        val intent = if (data == null) {
            Intent(context, MainActivity::class.java)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, data).setClass(context, MainActivity::class.java)
        }
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get()
    }

    /** Dispatches [action] through the app's dispatcher, as its screens do. */
    protected fun dispatch(action: Any) = runBlocking { di.direct.instance<Dispatcher>().dispatch(action) }

    /** Logs [login] in through the app's authentication store, without a screen, and waits for the result. */
    protected fun logInThroughTheStore(login: String, password: String) {
        dispatch(LoginUserAction(login, password))
        waitUntil(what = "the login") { di.direct.instance<AuthNStore>().state.loginTask.isTerminal }
    }

    /** Starts MainActivity and logs [login] in through the login form, as a user does on a first start. */
    protected fun logIn(login: String, password: String): MainActivity = launch().also {
        waitForText(R.string.login_user_label)
        compose.onNodeWithTag("loginUsernameTextField").performTextInput(login)
        compose.onNodeWithTag("loginPasswordTextField").performTextInput(password)
        compose.onNodeWithTag("loginButton").performClick()
    }

    @After
    fun closeActivity() {
        controller?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
    }

    /** Waits until a node shows [text] (the app's string [id] with its [args]). */
    protected fun waitForText(@StringRes id: Int, vararg args: Any, timeoutMillis: Long = 20_000) =
        waitForText(context.getString(id, *args), timeoutMillis)

    protected fun waitForText(text: String, timeoutMillis: Long = 20_000) {
        waitUntil(timeoutMillis, "text \"$text\"") {
            compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)
                .fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Runs the main looper and the background work until [condition] holds. */
    protected fun waitUntil(timeoutMillis: Long = 20_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                val screen = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)
                throw AssertionError("Timed out waiting for $what; on screen:\n$screen")
            }
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
    }
}

/** Robolectric knows no install source of the app, which the user-agent header reads; a device always has one. */
fun markAppInstalled() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    org.robolectric.Shadows.shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null)
}
