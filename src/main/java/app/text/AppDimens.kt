package app.text

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the app's own components. */
object AppDimens {
    /** Height of a usage progress bar (its corners are rounded by half of it). */
    val progressBarHeight: Dp = 4.dp
}
