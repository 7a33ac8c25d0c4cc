package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Converts this [TextUnit] to [Dp] using the current density.
 */
@Composable
fun TextUnit.toDp(): Dp {
    // Must be called during composition. The sp-to-dp result follows the user's font scale.
    return with(LocalDensity.current) { this@toDp.toDp() }
}
