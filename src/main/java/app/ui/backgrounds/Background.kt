/*
 * Closed set of background styles, each a data class holding its colours; the image variant also
 * carries a drawable id and alignment. ArcBackground renders the arc variant.
 */
package app.ui.backgrounds

import androidx.annotation.DrawableRes
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

sealed class Background {
    data class ArcBackground(val arcColor: Color, val backgroundColor: Color) : Background()
    data class BottomTriangleBackground(val triangleColor: Color, val backgroundColor: Color) :
        Background()

    data class SolidColorBackground(val backgroundColor: Color) : Background()
    data class SolidColorWithImageBackground(
        val backgroundColor: Color,
        @DrawableRes val imageId: Int,
        val alignment: Alignment,
    ) :
        Background()

    data class SolidHeaderBackground(val headerColor: Color, val backgroundColor: Color) :
        Background()

    data class TopTriangleBackground(val triangleColor: Color, val backgroundColor: Color) :
        Background()
}
