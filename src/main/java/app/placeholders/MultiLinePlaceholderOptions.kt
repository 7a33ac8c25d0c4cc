package app.placeholders

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.r0_2
import app.ui.components.AppTextStyle
import g2.d_2
import g2.h0_2
import m0.m3_2
import u2.r_2
import u2.s_2

/**
 * Both heights are pixel values; -1f is the default for either one when the caller passes none.
 */
data class MultiLinePlaceholderOptions(
    val placeholderHeightPx: Float = -1f,
    val lineHeightPx: Float = -1f
)
{
    companion object
    {
        // Composable because it reads the current density from the composition, so the result
        // follows that density.
        @Composable
        fun fromTextStyle(textStyle: h0_2) : MultiLinePlaceholderOptions
        {
            return MultiLinePlaceholderOptions(
                placeholderHeightPx = r0_2.g().current.z0(textStyle.n()),
                lineHeightPx = r0_2.g().current.z0(textStyle.u()),
            )
        }

        @Composable
        fun from(textStyle: AppTextStyle) : MultiLinePlaceholderOptions
        {
            return MultiLinePlaceholderOptions(
                placeholderHeightPx = r0_2.g().current.z0(textStyle.fontSize),
                lineHeightPx = r0_2.g().current.z0(s_2.e(r_2.h(textStyle.fontSize) + r_2.h(textStyle.lineSpacingExtra)))
            )
        }

        @Composable
        fun fromAnnotatedString(annotatedString: d_2) : MultiLinePlaceholderOptions
        {
            val density = r0_2.g().current
            // Largest span value in pixels; unspecified values count as 0, no spans falls back to the current text style
            val placeholderHeightPx = annotatedString.f().map { it.e().k().let { value -> if (r_2.j(value)) density.z0(value) else 0f } }.maxOrNull()
                ?: m3_2.e().current.n().let { if (r_2.j(it)) density.z0(it) else 0f }

            val lineHeightPx = annotatedString.d().map { it.e().g().let { value -> if (r_2.j(value)) density.z0(value) else 0f } }.maxOrNull()
                ?: m3_2.e().current.u().let { if (r_2.j(it)) density.z0(it) else 0f }

            return MultiLinePlaceholderOptions(placeholderHeightPx = placeholderHeightPx, lineHeightPx = lineHeightPx)
        }
    }
}
