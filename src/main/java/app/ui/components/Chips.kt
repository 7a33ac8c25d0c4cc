/*
 * Draws pill-shaped selectable chips. FilterChip turns its AppTextStyle and GradientSpec defaults
 * into plain colors, display text and a TextStyle, then passes everything to MaterialChip.
 * MaterialChip picks each visual value from its selected or unselected pair using the selected
 * flag, and draws a clickable bordered Surface around centered text. The shared defaultStyle shape
 * is used whenever no shape is passed.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.text.GradientSpec

val defaultStyle = CircleShape

@Composable
fun FilterChip(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String,
    selectedBackground: Color = GradientSpec.topColor,
    unselectedBackground: Color = GradientSpec.bottomColor,
    selectedStyle: AppTextStyle = GradientSpec.startShape,
    unselectedStyle: AppTextStyle = GradientSpec.endShape,
    selectedContent: Color = selectedStyle.color,
    unselectedContent: Color = unselectedStyle.color,
    selectedBorder: Color = GradientSpec.startColor,
    unselectedBorder: Color = GradientSpec.endColor,
    elevation: Dp = GradientSpec.borderWidth,
    onClick: () -> Unit = {}
) {
    // Text case and text style always follow the selected style
    val displayText = if (selectedStyle.upperCase) {
        // For example, "new" becomes "NEW" when upperCase is set, even while the chip is
        // unselected; unselectedStyle only supplies the default unselectedContent color.
        text.uppercase()
    } else {
        text
    }
    val textStyle = selectedStyle.textStyle
    // The border width is fixed at 1.dp and unselectedBorderWidth defaults to it, so selecting
    // changes the border color but never its thickness.
    MaterialChip(
        modifier = modifier,
        selected = selected,
        text = displayText,
        textStyle = textStyle,
        selectedBackground = selectedBackground,
        unselectedBackground = unselectedBackground,
        selectedBorder = selectedBorder,
        unselectedBorder = unselectedBorder,
        selectedContent = selectedContent,
        unselectedContent = unselectedContent,
        selectedBorderWidth = 1.dp,
        elevation = elevation,
        onClick = onClick
    )
}

@Composable
fun MaterialChip(
    selected: Boolean,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.body2,
    modifier: Modifier = Modifier,
    selectedBackground: Color = MaterialTheme.colors.primarySurface,
    unselectedBackground: Color = Color.LightGray,
    selectedContent: Color = Color.Black,
    unselectedContent: Color = Color.Black,
    selectedBorder: Color = selectedContent,
    unselectedBorder: Color = unselectedContent,
    selectedBorderWidth: Dp = 1.dp,
    unselectedBorderWidth: Dp = selectedBorderWidth,
    shape: Shape = defaultStyle,
    elevation: Dp = 0.dp,
    onClick: () -> Unit = {}
) {
    // Each pair is resolved by selected alone. With MaterialChip's own defaults and selected
    // false, the chip gets a LightGray background, a Black border copied from unselectedContent
    // and a 1.dp border.
    val backgroundColor = if (selected) selectedBackground else unselectedBackground
    val contentColor = if (selected) selectedContent else unselectedContent
    val borderColor = if (selected) selectedBorder else unselectedBorder
    val borderWidth = if (selected) selectedBorderWidth else unselectedBorderWidth

    // The Surface is always enabled, so onClick fires on every tap; changing selected is left to
    // the caller through that callback.
    Surface(
        modifier = modifier,
        enabled = true,
        onClick = onClick,
        shape = shape,
        color = backgroundColor,
        border = BorderStroke(borderWidth, borderColor),
        elevation = elevation
    ) {
        // The padding sits inside the Surface, so the background and border extend 12.dp past the
        // text on each side and 8.dp above and below.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
            color = contentColor,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}
