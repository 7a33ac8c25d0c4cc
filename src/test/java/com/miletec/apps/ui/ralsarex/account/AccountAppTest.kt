package com.miletec.apps.ui.ralsarex.account

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.deeplinks.interceptors.OpenUnhandledDeepLinksInterceptor
import com.miletec.apps.ui.base.MainActivity
import com.miletec.apps.ui.navigation.AppDestination
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.AppTest

/**
 * Base of the account, support and debug job tests: a user of the replacement server logs in,
 * MainActivity starts and reaches Home, then the screen of a job is opened as the app navigates to
 * it (its destination's navigate on the app's navigation controller). Most of these screens have no
 * link of their own, and the debug ones have no entry on screen in a release build.
 */
@Config(qualifiers = "w411dp-h914dp") // a phone's screen: the account menu and user details fit on it
abstract class AccountAppTest : AppTest() {

    protected lateinit var activity: MainActivity

    /** Logs [login] in, starts MainActivity, waits for Home and opens [destination]. */
    protected fun openAs(
        destination: AppDestination,
        login: String = "postpaid@example.com",
        password: String = "Postpaid#2024",
        arguments: Map<String, Any> = emptyMap(),
    ) {
        logInThroughTheStore(login, password)
        activity = launch()
        waitUntil(what = "Home") { navController()?.currentDestination?.route == AppDestination.Home.routePattern }
        destination.navigate(navController()!!, arguments)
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

    /** Clicks the first node showing [text] in any letter case (dialog buttons may be upper-cased). */
    protected fun click(text: String) {
        val matcher = hasText(text, substring = true, ignoreCase = true)
        waitUntil(what = "text \"$text\"") { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        settle()
        compose.onAllNodes(matcher, useUnmergedTree = true)[0].performClick()
    }

    protected fun clickTag(tag: String) {
        waitUntil(what = "node $tag") { compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        settle()
        compose.onAllNodesWithTag(tag, useUnmergedTree = true)[0].performClick()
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
}
