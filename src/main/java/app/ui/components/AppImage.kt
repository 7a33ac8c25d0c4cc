/*
 * Shows a drawable resource as a Compose Image and records the resource id in the image's
 * semantics through drawableResId; tint and colorFilter give two ways to recolour it.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import app.semantics.drawableResId

/**
 * colorFilter defaults to a ColorFilter.tint built from tint, so a null tint means no filter, and
 * passing colorFilter explicitly overrides tint entirely.
 */
@Composable
fun AppImage(
    @DrawableRes drawableId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    tint: Color? = null,
    colorFilter: ColorFilter? = tint?.let { ColorFilter.tint(it) }
) {
    // painterResource is called during composition, so drawableId must name a drawable that the
    // resource loader can turn into a painter.
    val painter = painterResource(drawableId)

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.semantics(mergeDescendants = false) {
            // mergeDescendants = false keeps this node separate, so drawableId is recorded on the
            // image's own semantics.
            this.drawableResId = drawableId
        },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
