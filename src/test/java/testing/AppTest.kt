package testing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.dispatch.Dispatcher
import androidx.navigation.NavController
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.miletec.apps.App
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.deeplinks.interceptors.OpenUnhandledDeepLinksInterceptor
import com.miletec.apps.ui.navigation.AppDestination
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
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
        const val POSTPAID = "postpaid@example.com"
        const val POSTPAID_PASSWORD = "Postpaid#2024"
        const val PREPAID = "prepaid@example.com"
        const val PREPAID_PASSWORD = "Prepaid#2024"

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

    @org.junit.Before
    fun startedProcess() = testing.createStartupProvider()

    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule()

    private var controller: ActivityController<MainActivity>? = null

    /** The MainActivity that [launch] started last. */
    protected lateinit var activity: MainActivity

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
            .also { activity = it }
    }

    /** Logs [login] in, starts MainActivity, waits for Home and opens [destination] as the app navigates to it. */
    protected fun openScreen(
        destination: AppDestination,
        login: String = POSTPAID,
        password: String = POSTPAID_PASSWORD,
        arguments: Map<String, Any> = emptyMap(),
    ) {
        logInThroughTheStore(login, password)
        launch()
        waitUntil(what = "Home") { navController()?.currentDestination?.route == AppDestination.Home.routePattern }
        destination.navigate(navController()!!, arguments)
    }

    /** Logs [login] in (unless signed in) and starts MainActivity with the app's link [path] (under samplelink://samplelink/). */
    protected fun openLink(login: String, password: String, path: String, vararg arguments: Pair<String, String>) {
        if (!di.direct.instance<AuthNStore>().state.isLoggedIn()) logInThroughTheStore(login, password)
        launch(link(path, *arguments))
        // The splash, the session's start and the link take their time on a loaded machine.
        waitUntil(60_000, "a screen past the splash") { hasTextNode("") }
    }

    private fun link(path: String, vararg arguments: Pair<String, String>): Uri {
        val link = Uri.Builder().scheme("samplelink").authority("samplelink").appendEncodedPath(path)
        arguments.forEach { (name, value) -> link.appendQueryParameter(name, value) }
        return link.build()
    }

    /**
     * The running app's navigation controller, which the app hands to the deep-link interceptor
     * that opens the links the graph has no destination for.
     */
    protected fun navController(): NavController? {
        val dispatcher = di.direct.instance<DeepLinkDispatcher>()
        val interceptors = dispatcher.javaClass.getDeclaredField("interceptors").apply { isAccessible = true }
            .get(dispatcher) as List<*>
        val interceptor = interceptors.filterIsInstance<OpenUnhandledDeepLinksInterceptor>().lastOrNull() ?: return null
        return OpenUnhandledDeepLinksInterceptor::class.java.getDeclaredField("navController")
            .apply { isAccessible = true }.get(interceptor) as NavController
    }

    /**
     * Clicks the first node showing [text] (whole, else in part; in any letter case: dialog buttons may be
     * upper-cased) through its click action where it has one, which also reaches nodes outside the viewport
     * (scrolling to them needs a clock that these tests advance a frame at a time); else by a touch on it
     * (a link inside a text).
     */
    protected fun click(text: String) {
        val matcher = hasText(text, substring = true, ignoreCase = true)
        waitUntil(what = "text \"$text\"") { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        settle()
        val clickable = listOf(hasText(text, ignoreCase = true), matcher).map { compose.onAllNodes(it and hasClickAction()) }
            .firstOrNull { it.fetchSemanticsNodes().isNotEmpty() }
        clickable?.get(0)?.performSemanticsAction(SemanticsActions.OnClick)
            ?: compose.onAllNodes(matcher, useUnmergedTree = true)[0].performClick()
    }

    protected fun click(@StringRes id: Int) = click(context.getString(id))

    /**
     * Taps the node tagged [tag] once it is on screen: by touch where it shows, else through its click action
     * (on the small test screen some links lie clipped under others).
     */
    protected fun clickTag(tag: String) {
        waitForTag(tag)
        settle()
        val node = compose.onAllNodes(hasTestTag(tag), useUnmergedTree = true)[0]
        if (node.fetchSemanticsNode().boundsInRoot.height > 0f) node.performClick()
        else node.performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Waits until a node tagged [tag] is on screen. */
    protected fun waitForTag(tag: String) = waitUntil(what = "tag $tag") {
        compose.onAllNodes(hasTestTag(tag), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    protected fun hasTextNode(text: String) =
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** The web views on the activity's screen. */
    protected fun webViews(root: View = activity.window.decorView): List<WebView> = when (root) {
        is WebView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { webViews(root.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /**
     * Lets a screen change finish (the navigation fades, the resource cross-fades): until then the
     * leaving screen still takes the touches, and both screens are on the tree.
     */
    protected fun settle() {
        repeat(10) {
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(100)
        }
    }

    /** Dispatches [action] through the app's dispatcher, as its screens do. */
    protected fun dispatch(action: Any) = runBlocking { di.direct.instance<Dispatcher>().dispatch(action) }

    /** Logs [login] in through the app's authentication store, without a screen, and waits for the result. */
    protected fun logInThroughTheStore(login: String, password: String) {
        dispatch(LoginUserAction(login, password))
        waitUntil(what = "the login") { di.direct.instance<AuthNStore>().state.loginTask.isTerminal }
    }

    /** Starts MainActivity with the terms accepted (as Welcome records them) and logs [login] in through the login form. */
    protected fun logIn(login: String, password: String): MainActivity {
        dispatch(MarkTosAcceptedAction(true))
        return launch().also {
            waitForText(R.string.login_user_label)
            compose.onNodeWithTag("loginUsernameTextField").performTextInput(login)
            compose.onNodeWithTag("loginPasswordTextField").performTextInput(password)
            compose.onNodeWithTag("loginButton").performClick()
        }
    }

    @After
    fun closeActivity() {
        controller?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        // Compose's main-thread dispatcher is one per JVM and waits for the message it last posted, which
        // Robolectric drops with the rest of the main looper's queue after each test: left so, no later test
        // hears of a state change made outside composition (a link in a LiveData, a splash result). Run them.
        ShadowLooper.idleMainLooper()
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

/**
 * Creates the manifest's start-up provider, as Android does at process start before the app's first screen, so that
 * its initializers (WorkManager's among them) run from the app's own manifest entries; Robolectric creates a provider
 * only when something resolves its authority. Robolectric keeps static fields from one test to the next, where each
 * start is a new process: the start-up's and WorkManager's instances of an earlier test go first.
 */
fun createStartupProvider() {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
    // Android names the default process after the package; Robolectric leaves the name out when the application
    // has meta-data, and WorkManager then takes the process for a secondary one and runs no work in it.
    ApplicationProvider.getApplicationContext<Context>().run { applicationInfo.processName = packageName }
    Robolectric.setupContentProvider(InitializationProvider::class.java, "es.joimobile.mijoimobile.androidx-startup")
}
