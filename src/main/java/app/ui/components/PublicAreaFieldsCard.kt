/*
 * Wraps the given content in a Material card with the theme's surface colour and slightly rounded
 * corners.
 */
package app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A Card for the Public Area fields. */
@Composable
fun PublicAreaFieldsCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // This one value sets both the corner radius and the elevation, so changing it changes both.
    val cornerRadius = 4.dp

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = cornerRadius,
        content = { content() }
    )
}
