package app.text

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Letter spacing of the text styles. The styles use the fonts' own tracking, with no extra
 * spacing added.
 */
object TextSpacing {
    val decoration: TextUnit = 0.sp
}
