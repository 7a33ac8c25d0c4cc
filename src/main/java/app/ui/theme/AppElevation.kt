package app.ui.theme

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Elevations of the kit's controls.
 */
object AppElevation {

    /** A button that rises to [pressed] while it is held down. */
    data class Custom(val pressed: Dp) {

        @Composable
        fun buttonElevation(): ButtonElevation = ButtonDefaults.elevation(pressedElevation = pressed)
    }
}
