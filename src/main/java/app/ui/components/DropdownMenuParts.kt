package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.text.LorriZoState
import app.text.TextStyles

/** One option of a [DropdownMenuBox]'s open menu, in the style of the field that shows the selection. */
@Composable
fun DropdownItemText(modifier: Modifier = Modifier, text: String) =
    Text(
        text = text,
        modifier = modifier,
        style = TextStyles.body.textStyle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )

/** The fill of a chip-shaped selector ([DropdownChipMenuBox]): the brand's light background tint. */
val LorriZoState.chipBackground: Color get() = primaryBackground
