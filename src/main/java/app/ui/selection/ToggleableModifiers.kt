/*
 * Provides click handling plus toggleable-state semantics for two-state and three-state controls.
 * toggleable turns its Boolean into a ToggleableState and forwards to triStateToggleable, which
 * installs clickable and sets the state in semantics. The caller owns the state and must pass the
 * new value back in after each click. Both functions record their arguments for inspection
 * tooling.
 */
package app.ui.selection

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.state.ToggleableState

object ToggleableModifiers {
    @Suppress("ModifierInspectorInfo")
    fun toggleable(
        modifier: Modifier,
        value: Boolean,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        enabled: Boolean,
        role: Role?,
        onValueChange: (Boolean) -> Unit,
    ): Modifier =
        modifier.inspectable(
            inspectorInfo = debugInspectorInfo {
                name = "toggleable"
                properties["value"] = value
                properties["interactionSource"] = interactionSource
                properties["indication"] = indication
                properties["enabled"] = enabled
                properties["role"] = role
                properties["onValueChange"] = onValueChange
            }
        ) {
            // ToggleableState(true) is On and ToggleableState(false) is Off. A click with value
            // true calls onValueChange(false), and a click with value false calls
            // onValueChange(true).
            triStateToggleable(
                modifier = Modifier,
                state = ToggleableState(value),
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = role,
                onClick = { onValueChange(!value) },
            )
        }

    /**
     * Unlike toggleable, onClick takes no argument, so the caller picks the next state, including
     * whether Indeterminate follows.
     */
    fun triStateToggleable(
        modifier: Modifier,
        state: ToggleableState,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit,
    ): Modifier =
        modifier.inspectable(
            inspectorInfo = debugInspectorInfo {
                name = "triStateToggleable"
                properties["state"] = state
                properties["enabled"] = enabled
                properties["role"] = role
                properties["interactionSource"] = interactionSource
                properties["indication"] = indication
                properties["onClick"] = onClick
            }
        ) {
            // An empty Modifier is used here because inspectable appends this block after the
            // receiver.
            Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    role = role,
                    onClick = onClick,
                )
                .semantics(mergeDescendants = false) {
                    // Accessibility services read On, Off or Indeterminate from this property, and
                    // mergeDescendants = false leaves the children's semantics unmerged.
                    this.toggleableState = state
                }
        }
}
