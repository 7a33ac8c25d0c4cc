// Stands in for accompanist-placeholder (com.google.accompanist:accompanist-placeholder), which the served
// accompanist 0.36.0 no longer has: Modifier.placeholder, which hides the content under a shape of the given
// colour while visible, and PlaceholderHighlight.shimmer, a light band that sweeps across it.
package com.google.accompanist.placeholder

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/** What is drawn over a visible placeholder, at the animation's [progress] (0 to 1). */
interface PlaceholderHighlight {
    fun brush(progress: Float, size: Size): Brush

    companion object
}

/** A band of [highlightColor] that sweeps from left to right across the placeholder. */
fun PlaceholderHighlight.Companion.shimmer(highlightColor: Color): PlaceholderHighlight =
    object : PlaceholderHighlight {
        override fun brush(progress: Float, size: Size): Brush {
            val width = size.width.coerceAtLeast(1f)
            val x = -width + 2 * width * progress
            return Brush.linearGradient(
                colors = listOf(highlightColor.copy(alpha = 0f), highlightColor, highlightColor.copy(alpha = 0f)),
                start = Offset(x, 0f),
                end = Offset(x + width, size.height),
            )
        }
    }

/** While [visible], draws [shape] in [color] (and the [highlight] on it) instead of the content. */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null,
): Modifier = composed {
    val progress by rememberInfiniteTransition(label = "placeholder").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1700, easing = LinearEasing), RepeatMode.Restart),
        label = "placeholder",
    )
    drawWithContent {
        if (!visible) {
            drawContent()
        } else {
            val outline = shape.createOutline(size, layoutDirection, this)
            drawOutline(outline, color)
            highlight?.let { drawOutline(outline, it.brush(progress, size)) }
        }
    }
}
