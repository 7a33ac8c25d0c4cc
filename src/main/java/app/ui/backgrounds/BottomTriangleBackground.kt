package app.ui.backgrounds

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import f1.b_2
import kr.l_2

@Composable
fun BottomTriangleBackground(
    modifier: Modifier = Modifier,
    type: Background.BottomTriangleBackground
) {
    // backgroundColor shows wherever the canvas leaves no paint, including the notch above the
    // dipping edge.
    Box(
        modifier = modifier.background(type.backgroundColor),
        contentAlignment = b_2.a.b()
    ) {
        // The notch tip sits at 0.80 of l_2.g(g()). At 1.0 it would reach the same y as the two
        // closing corners.
        Canvas(
            modifier = Modifier.h().i(76.dp),
            onDraw = {
                // Band whose top edge dips to a point at the horizontal centre
                val path = Path()
                path.o(0f, 0f)
                path.s(l_2.i(g()) / 2, l_2.g(g()) * 0.80f)
                path.s(l_2.i(g()), 0f)
                path.s(l_2.i(g()), l_2.g(g()))
                path.s(0f, l_2.g(g()))

                drawPath(
                    path = path,
                    brush = SolidColor(type.triangleColor)
                )
            }
        )
    }
}
