package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Dropdown arrow icon, turned upside down while [expanded]. */
@Composable
fun ArrowTrailingIcon(expanded: Boolean) {
    // The angle passed is 180 while expanded and 0 otherwise. The content description stays the
    // same in both states.
    Icon(
        imageVector = o0.b_2.a(n0.a_2.a_3.a),
        contentDescription = "Trailing icon for exposed dropdown menu",
        modifier = h1.n_2.a(
            Modifier,
            if (expanded) 180f else 0f
        )
    )
}
