package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * A named text style of the app: colour, size, family and letter spacing, with the line spacing
 * added on top of the font size (as Android's lineSpacingExtra does), optional upper case and an
 * optional tracking (in em) that takes the place of the letter spacing.
 */
data class AppTextStyle(
    val color: Color,
    val fontSize: TextUnit,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val lineSpacingExtra: TextUnit = 0.sp,
    val upperCase: Boolean = false,
    val tracking: TextUnit = TextUnit.Unspecified,
) {
    val textStyle: TextStyle
        get() = TextStyle(
            color = color,
            fontSize = fontSize,
            fontFamily = fontFamily,
            letterSpacing = if (tracking.isSpecified) tracking else letterSpacing,
            lineHeight = (fontSize.value + lineSpacingExtra.value).sp,
        )

    fun toTextStyle(): TextStyle = textStyle

    fun toSpanStyle(): SpanStyle = textStyle.toSpanStyle()
}
