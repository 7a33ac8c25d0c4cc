package com.miletec.apps.ui.publicarea

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import testing.AppTest

/** AppTest with taps by tag and by text, through the node's click action. */
abstract class PublicAppTest : AppTest() {

    /**
     * Taps the node tagged [tag]: by touch where it shows, else through its click action (on the small
     * test screen some links lie clipped under others).
     */
    protected fun tap(tag: String) {
        waitUntil(what = "node $tag") { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
        val node = compose.onAllNodesWithTag(tag)[0]
        if (node.fetchSemanticsNode().boundsInRoot.height > 0f) node.performClick()
        else node.performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Taps the first node showing [text] (or, with [substring], a text holding it). */
    protected fun click(text: String, substring: Boolean = false) {
        waitForText(text)
        compose.onAllNodesWithText(text, substring = substring)[0].performSemanticsAction(SemanticsActions.OnClick)
    }
}
