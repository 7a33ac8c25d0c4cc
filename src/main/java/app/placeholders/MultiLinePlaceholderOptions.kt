/*
 * Holds two pixel sizes for a multi-line placeholder, a glyph height and a line height, where -1
 * marks a value that could not be derived. The companion's factories read LocalDensity, so they
 * run only inside composition, and each turns sp sizes from a different style source into pixels.
 */
package app.placeholders

import androidx.compose.runtime.Composable
import androidx.compose.material.LocalTextStyle
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui.components.AppTextStyle

data class MultiLinePlaceholderOptions(
    val placeholderHeightPx: Float = -1f,
    val lineHeightPx: Float = -1f
)
{
    companion object
    {
        @Composable
        fun fromTextStyle(textStyle: TextStyle) : MultiLinePlaceholderOptions
        {
            // Only sp units convert; an em or unspecified size yields -1 here, unlike
            // fromAnnotatedString, which uses 0.
            return MultiLinePlaceholderOptions(
                placeholderHeightPx = textStyle.fontSize.let { if (it.isSp) LocalDensity.current.run { it.toPx() } else -1f },
                lineHeightPx = textStyle.lineHeight.let { if (it.isSp) LocalDensity.current.run { it.toPx() } else -1f },
            )
        }

        @Composable
        fun from(textStyle: AppTextStyle) : MultiLinePlaceholderOptions
        {
            // Line height is the font size plus the extra spacing, both read as sp; e.g. 14 + 4
            // gives 18sp, which is 36px at density 2 and font scale 1.
            return MultiLinePlaceholderOptions(
                placeholderHeightPx = LocalDensity.current.run { textStyle.fontSize.toPx() },
                lineHeightPx = LocalDensity.current.run { (textStyle.fontSize.value + textStyle.lineSpacingExtra.value).sp.toPx() }
            )
        }

        @Composable
        fun fromAnnotatedString(annotatedString: AnnotatedString) : MultiLinePlaceholderOptions
        {
            val density = LocalDensity.current
            // Largest span value in pixels; unspecified values count as 0, no spans falls back to the current text style
            val placeholderHeightPx = annotatedString.spanStyles.map { it.item.fontSize.let { value -> if (value.isSp) density.run { value.toPx() } else 0f } }.maxOrNull()
                ?: LocalTextStyle.current.fontSize.let { if (it.isSp) density.run { it.toPx() } else 0f }

            // The current text style is used only when there are no paragraph styles; if every
            // paragraph style has a non-sp height, the result is 0.
            val lineHeightPx = annotatedString.paragraphStyles.map { it.item.lineHeight.let { value -> if (value.isSp) density.run { value.toPx() } else 0f } }.maxOrNull()
                ?: LocalTextStyle.current.lineHeight.let { if (it.isSp) density.run { it.toPx() } else 0f }

            return MultiLinePlaceholderOptions(placeholderHeightPx = placeholderHeightPx, lineHeightPx = lineHeightPx)
        }
    }
}
