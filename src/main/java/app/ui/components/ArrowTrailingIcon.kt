/*
 * Draws the filled drop-down arrow as the trailing icon of an exposed dropdown menu.
 */
package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

/** Dropdown arrow icon, turned upside down while [expanded]. */
@Composable
fun ArrowTrailingIcon(expanded: Boolean) {
    // The rotation is 180 degrees while expanded and 0 otherwise, so the arrow points up when open
    // and down when closed.
    Icon(
        imageVector = Icons.Filled.ArrowDropDown,
        contentDescription = "Trailing icon for exposed dropdown menu",
        modifier = Modifier.rotate(
            if (expanded) 180f else 0f
        )
    )
}
