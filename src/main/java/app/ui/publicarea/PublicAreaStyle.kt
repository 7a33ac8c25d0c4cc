package app.ui.publicarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.Color
import app.text.AppColors

/**
 * How the public-area screens (login, password recovery, registration) draw over their
 * primary-coloured background.
 */
object PublicAreaStyle {
    /** Text and icons drawn straight on the background. */
    val contentColor: Color get() = AppColors.palette.white

    /** The titles of the public-area cards start at the left edge. */
    val titleArrangement: Arrangement.Horizontal = Arrangement.Start
}
