/*
 * Draws a full-width banner 140 dp tall, with its content centred. The background image is
 * optional and, when present, is centred and cropped to fill the box. The resource's foreground is
 * laid over it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.placeholders.withPlaceholder

/**
 * Reads only backgroundRes, which may be null, and foregroundRes, which is passed on unchanged.
 */
@Composable
internal fun AppBanner(resource: BannerResource) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .then(
                // The background image is only painted when the resource provides one
                if (resource.backgroundRes != null) Modifier.paint(
                    painterResource(id = resource.backgroundRes),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                ) else Modifier
            )
            .height(140.dp),
        contentAlignment = Alignment.Center
    ) {
        // The foreground content fills the whole box, with withPlaceholder applied to its
        // modifier. The second argument is always null here.
        AppBannerContent(
            resource.foregroundRes,
            null,
            Modifier.fillMaxSize()
                .withPlaceholder()
        )
    }
}
