/*
 * Draws a coloured box with one drawable laid on top of it, placed where the background type's
 * alignment puts it.
 */
package app.ui.backgrounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.components.AppImage

@Composable
fun SolidColorWithImageBackground(modifier: Modifier = Modifier,
    type: Background.SolidColorWithImageBackground): Unit {
  Box(modifier.background(type.backgroundColor), contentAlignment = type.alignment) {
    // The image is given full width and crop scaling, and it passes no content description.
    AppImage(drawableId = type.imageId,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Crop
         )
  }
}
