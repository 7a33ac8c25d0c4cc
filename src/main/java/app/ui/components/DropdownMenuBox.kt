/*
 * Renders two exposed dropdown pickers over a list of strings, each showing the entry at
 * `selectedIndex` and reporting taps back through `onItemSelected` with an index. The caller owns
 * the selection: neither composable stores it, so the caller must pass a new `selectedIndex` for
 * the shown value to change. Only the open or closed state is kept locally. One picker draws a
 * pill-shaped chip whose lower corners animate. The other draws an outlined text field and refuses
 * to open for single-item lists.
 */
package app.ui.components

import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.validation.FormField
import app.validation.GenericOutlinedTextField
import app.ui.spacers.HorizontalSpacer
import app.text.AppColors
import app.text.TextStyles

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropdownChipMenuBox(
    modifier: Modifier = Modifier,
    items: MutableList<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit
) {
    // Remembered across recompositions; the anchor click, dismissal and item clicks all write it.
    val expanded = remember { mutableStateOf(false) }

    val transition = updateTransition(
        targetState = expanded.value,
        label = ""
    )
    // Maps the open state to a bottom corner percentage: collapsed gives 50, expanded gives 0, and
    // `animateInt` interpolates between them while the menu opens or closes.
    val sizeTransition by transition.animateInt(
        label = ""
    ) { state ->
        when (state) {
            true -> 0
            false -> 50
        }
    }
    // The Int overload takes percentages in the order top-start, top-end, bottom-end,
    // bottom-start. The top stays at 50% while the bottom goes from 50 to 0, squaring the chip's
    // lower edge as the menu opens beneath it.
    val rectangleShape = RoundedCornerShape(
        /**A radius to top items and bottom when collapsed state **/
        50,
        50,
        sizeTransition,
        sizeTransition
    )
    val backgroundColor = AppColors.palette.chipBackground

    /**Expand the dropdown when clicked**/
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = !expanded.value },
        modifier = modifier,
    ) {
        /**Menu Item**/
        Surface(
            shape = rectangleShape,
            color = backgroundColor
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `selectedIndex` must lie in `0 until items.size`; an empty list or an
                // out-of-range index throws `IndexOutOfBoundsException`.
                AppText(text = items[selectedIndex])
                HorizontalSpacer(width = 12.dp)
                ArrowTrailingIcon(expanded.value)
            }
        }
        // Item clicks resolve their index with `indexOf`, which returns the first match. With
        // `["A","B","A"]`, tapping the third entry reports 0. Toggling `expanded` there closes the
        // menu, since it can only be clicked while open.
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .clip(CircleShape)
        ) {
            /**Expanded menu Items**/
            items.forEach { selectionOption ->
                DropdownMenuItem(
                    onClick = {
                        val selectedOption = items.indexOf(selectionOption)
                        onItemSelected(selectedOption)
                        expanded.value = !expanded.value
                    },
                    modifier = Modifier
                        .clip(CircleShape)
                ) {
                    AppText(
                        selectionOption,
                        Modifier.testTag("exposedDropdownChipMenuText")
                    )
                }
            }
        }
    }
}

/**
 * Same contract as the chip version, but the anchor is a labelled outlined text field.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropdownMenuBox(
    modifier: Modifier = Modifier,
    label: String = "",
    items: MutableList<String>,
    selectedIndex: Int,
    textStyle: TextStyle = TextStyles.body.textStyle,
    onItemSelected: (Int) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }

    /**Expand the dropdown when clicked**/
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = {
            if (items.size > 1) {
                // With zero or one item the menu never opens, so a single-entry list acts as a
                // read-only display.
                expanded.value = !expanded.value
            }
        },
        modifier = modifier,
    ) {
        // Built afresh on each composition and filled from `selectedIndex`, so the field always
        // shows the caller's current selection.
        val emailState = FormField()
        emailState.setText(items[selectedIndex])
        GenericOutlinedTextField(
            label = label,
            testTag = "exposedDropdownMenuText",
            state = emailState,
            /**Don't show trailing icon if list has one item **/
            trailingIcon = {
                if (items.size > 1) {
                    ExposedDropdownMenuDefaults.TrailingIcon(
                        expanded = expanded.value
                    )
                }
            },
            textStyle = textStyle
        )
        // Uses the same `indexOf` lookup and toggle-to-close as the chip menu, so duplicate labels
        // also report their first index.
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            /**Expanded menu Items**/
            items.forEach { selectionOption ->
                DropdownMenuItem(
                    onClick = {
                        val selectedOption = items.indexOf(selectionOption)
                        onItemSelected(selectedOption)
                        expanded.value = !expanded.value
                    },
                ) {
                    // Sizing the text to its maximum intrinsic width lets each entry take its full
                    // one-line width rather than a constrained one.
                    DropdownItemText(Modifier.width(IntrinsicSize.Max), selectionOption)
                }
            }
        }
    }

}
