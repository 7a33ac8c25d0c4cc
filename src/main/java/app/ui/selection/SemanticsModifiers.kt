/*
 * Marks a layout as a selectable group while leaving its children's semantics unmerged.
 */
package app.ui.selection

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics

object SemanticsModifiers {
    fun mergeDescendants(modifier: Modifier): Modifier =
        modifier.semantics(mergeDescendants = false) { selectableGroup() }
}
