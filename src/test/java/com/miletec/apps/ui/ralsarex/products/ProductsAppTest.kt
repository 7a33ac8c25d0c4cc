package com.miletec.apps.ui.ralsarex.products

import android.net.Uri
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.base.MainActivity
import kotlinx.coroutines.runBlocking
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * Base of the products, consumption, services, TV and Netflix job tests: a user of the replacement
 * server logs in, MainActivity starts with the app's own link to the screen of a job (or to a screen
 * from which a user reaches it).
 */
abstract class ProductsAppTest : AppTest() {

    companion object {
        const val POSTPAID = "postpaid@example.com"
        const val POSTPAID_PASSWORD = "Postpaid#2024"
        const val PREPAID = "prepaid@example.com"
        const val PREPAID_PASSWORD = "Prepaid#2024"
    }

    /** The MainActivity that [openAs] started. */
    protected lateinit var activity: MainActivity

    /** Logs [login] in (unless signed in) and starts MainActivity with the app's link [path] (under samplelink://samplelink/). */
    protected fun openAs(login: String, password: String, path: String, vararg arguments: Pair<String, String>) {
        if (!di.direct.instance<AuthNStore>().state.isLoggedIn()) logInThroughTheStore(login, password)
        activity = launch(link(path, *arguments))
        // The splash, the session's start and the link take their time on a loaded machine.
        waitUntil(60_000, "a screen past the splash") {
            compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Opens the app's link [path] with [arguments] through its deep-link dispatcher, as a running app receives it. */
    protected fun open(path: String, vararg arguments: Pair<String, String>) {
        runBlocking { di.direct.instance<DeepLinkDispatcher>().processUri(link(path, *arguments)) }
    }

    private fun link(path: String, vararg arguments: Pair<String, String>): Uri {
        val link = Uri.Builder().scheme("samplelink").authority("samplelink").appendEncodedPath(path)
        arguments.forEach { (name, value) -> link.appendQueryParameter(name, value) }
        return link.build()
    }

    /** Waits until a node's text matches [pattern] whole. */
    protected fun waitForTextMatching(pattern: Regex) = waitUntil(what = "text /$pattern/") {
        val matcher = SemanticsMatcher("text /$pattern/") { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { pattern.matches(it.text) } == true
        }
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Clicks the first node that shows [text] once it is on screen. */
    protected fun click(text: String) {
        waitForText(text)
        // The clickable item that shows the text is clicked through its click action, which also reaches
        // items a scrolling screen holds below the fold.
        val clickable = compose.onAllNodes(hasText(text, substring = true) and hasClickAction())
        if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable[0].performSemanticsAction(SemanticsActions.OnClick)
        else compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)[0].performClick()
    }

    protected fun click(id: Int) = click(context.getString(id))

    /** Waits until a node tagged [tag] is on screen. */
    protected fun waitForTag(tag: String) = waitUntil(what = "tag $tag") {
        compose.onAllNodes(hasTestTag(tag), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Clicks the node tagged [tag] once it is on screen. */
    protected fun clickTag(tag: String) {
        waitForTag(tag)
        val clickable = compose.onAllNodes(hasTestTag(tag) and hasClickAction(), useUnmergedTree = true)
        if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable[0].performSemanticsAction(SemanticsActions.OnClick)
        else compose.onAllNodes(hasTestTag(tag), useUnmergedTree = true)[0].performClick()
    }

    /** The web views on the activity's screen. */
    protected fun webViews(root: View = currentRoot()): List<WebView> = when (root) {
        is WebView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { webViews(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun currentRoot(): View = activity.window.decorView

    protected fun hasTextNode(text: String) =
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}
