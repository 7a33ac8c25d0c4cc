/*
 * Draws a product banner in Compose by stacking an optional background image under a required
 * foreground image, inside a full-width, centred Box that also carries the placeholder modifier
 * and a test tag for UI tests.
 */
package com.miletec.apps.ui.ralsarex.products.entertainment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import app.placeholders.placeholder
import app.ui.components.AppImage
import app.ui.components.BannerResource

/**
 * A product's banner across the card's width: the background image (when there is one) cropped
 * to fill, and the foreground image centred over it.
 */
@Composable
fun Banner(modifier: Modifier = Modifier, bannerResource: BannerResource) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .placeholder()
            .testTag("entertainmentBanner"),
        contentAlignment = Alignment.Center,
    ) {
        // matchParentSize makes the background take the Box's size, which the foreground sets, so
        // the background never enlarges the banner; with no background only the foreground is
        // drawn.
        bannerResource.backgroundRes?.let { background ->
            AppImage(
                drawableId = background,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
        AppImage(
            drawableId = bannerResource.foregroundRes,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}
