/*
 * Wraps a Material Surface as a card with app spacing defaults: corner radius from
 * SpacingSpec.spacingEnd, elevation from SpacingSpec.spacingStart and border from
 * SpacingSpec.none. Content color defaults to contentColorFor the chosen background, so changing
 * only backgroundColor to a theme color also changes the content color to match.
 */
package app.ui.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.text.SpacingSpec

@Composable
fun CardContainer(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(SpacingSpec.spacingEnd),
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    border: BorderStroke? = SpacingSpec.none,
    elevation: Dp = SpacingSpec.spacingStart,
    content: @Composable () -> Unit
) {

    // Every parameter is passed straight through, so callers control the whole look through
    // arguments.
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        border = border,
        elevation = elevation,
        content = content
    )
}
