/*
 * Draws a background colour with a raised header band across the top, whose height defaults to 168
 * dp.
 */
package app.ui.backgrounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SolidHeaderBackground(modifier: Modifier = Modifier,
    headerHeight: Dp = 168.dp,
    type: Background.SolidHeaderBackground): Unit {
  // Top-start alignment pins the header band to the top edge, and the rest of the box shows the
  // background colour.
  Box(modifier.background(type.backgroundColor), contentAlignment = Alignment.TopStart) {
    // The empty Surface serves only as a coloured band, and its 4 dp elevation casts a shadow onto
    // the body below.
    Surface(modifier = Modifier.fillMaxWidth().height(headerHeight), elevation = 4.dp, color =
        type.headerColor) {
    }
  }
}
