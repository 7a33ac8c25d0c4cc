/*
 * Shows a checkbox, a 16dp gap and a text label, and both the checkbox and the label toggle one
 * shared Boolean state. By default that state is remembered and seeded from `checked`, but a
 * caller can pass its own MutableState to observe or share it. Each toggle writes the state and
 * reports the new value through the optional onCheckedChange.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.spacers.HorizontalSpacer

/**
 * `checked` only seeds the default state on the first composition; later changes to it are ignored
 * while that remembered state lives.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckedText(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    label: String,
    textStyle: TextStyle = TextStyle.Default,
    checked: Boolean = false,
    checkedState: MutableState<Boolean> = remember{ mutableStateOf(checked)},
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // Lets the checkbox take its natural size instead of the minimum touch target.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = verticalAlignment,
        ) {
            Checkbox(
                checked = checkedState.value,
                onCheckedChange = { checked ->
                    onCheckedChange?.invoke(checked)
                    checkedState.apply { value = checked }
                },
                modifier = Modifier.testTag("checkedTextCheck")
            )
            HorizontalSpacer(width = 16.dp)
            Text(
                label,
                modifier = Modifier
                    .clickable {
                        // Flipping the value in place means that tapping the label of an unchecked
                        // box sets the state to true, and the callback then reads true back from
                        // it.
                        checkedState.apply { value = !value }
                        onCheckedChange?.invoke(checkedState.value)
                    }
                    .testTag("checkedTextLabel"),
                style = textStyle
            )
        }
    }
}
