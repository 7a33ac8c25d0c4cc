package app.placeholders

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.translate
import com.google.accompanist.placeholder.PlaceholderHighlight

/**
 * The placeholder of a text block: while [visible], one bar of [color] in [shape] per text line
 * instead of the content, each [MultiLinePlaceholderOptions.placeholderHeightPx] high and
 * [MultiLinePlaceholderOptions.lineHeightPx] apart (centred in its line), with the [highlight]
 * on each. An option left at -1 takes the whole height, as a single bar.
 */
fun Modifier.Placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape,
    highlight: PlaceholderHighlight?,
    multiLineOptions: MultiLinePlaceholderOptions,
): Modifier = drawWithContent {
    if (!visible) {
        drawContent()
        return@drawWithContent
    }
    val lineHeight = multiLineOptions.lineHeightPx.takeIf { it > 0f } ?: size.height
    val barHeight = multiLineOptions.placeholderHeightPx.takeIf { it > 0f }?.coerceAtMost(lineHeight) ?: lineHeight
    val lines = maxOf(1, (size.height / lineHeight).toInt())
    val barSize = Size(size.width, barHeight)
    val outline = shape.createOutline(barSize, layoutDirection, this)
    for (line in 0 until lines) {
        translate(top = line * lineHeight + (lineHeight - barHeight) / 2) {
            drawOutline(outline, color)
            highlight?.let { drawOutline(outline, it.brush(0.5f, barSize)) }
        }
    }
}
