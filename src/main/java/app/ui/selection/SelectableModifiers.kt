/*
 * Supplies a selectable modifier: clicks go through clickable, and the node's semantics report a
 * selected flag for accessibility. With selectable, the caller must supply the interaction source
 * and the indication. selectableComposed creates a remembered interaction source and reads the
 * current indication itself, then delegates to selectable. Both attach inspector properties that
 * describe their arguments.
 */
package app.ui.selection

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics

object SelectableModifiers {
    @Suppress("ModifierInspectorInfo")
    fun selectable(
        modifier: Modifier,
        selected: Boolean,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit,
    ): Modifier =
        modifier.inspectable(
            inspectorInfo = debugInspectorInfo {
                // debugInspectorInfo fills these only when inspector info is enabled, so they do
                // not change behaviour.
                name = "selectable"
                properties["selected"] = selected
                properties["interactionSource"] = interactionSource
                properties["indication"] = indication
                properties["enabled"] = enabled
                properties["role"] = role
                properties["onClick"] = onClick
            }
        ) {
            // Starts from an empty Modifier because inspectable chains this block after the
            // receiver modifier.
            Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    role = role,
                    onClick = onClick,
                )
                .semantics(mergeDescendants = false) {
                    // mergeDescendants = false keeps the child nodes' semantics separate from this
                    // node.
                    this.selected = selected
                }
        }

    fun selectableComposed(
        modifier: Modifier,
        selected: Boolean,
        enabled: Boolean = true,
        role: Role? = null,
        onClick: () -> Unit,
    ): Modifier =
        modifier.composed(
            inspectorInfo = debugInspectorInfo {
                name = "selectable"
                properties["selected"] = selected
                properties["enabled"] = enabled
                properties["role"] = role
                properties["onClick"] = onClick
            }
        ) {
            // remember keeps one interaction source per call site across recompositions, so press
            // state survives.
            val interactionSource = remember { MutableInteractionSource() }
            // Reads the indication provided to the surrounding composition.
            val indication = LocalIndication.current
            selectable(
                modifier = Modifier,
                selected = selected,
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = role,
                onClick = onClick,
            )
        }
}
