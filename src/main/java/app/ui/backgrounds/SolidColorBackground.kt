/*
 * Paints a plain box in the colour carried by the given background type, while the caller's
 * modifier decides its size.
 */
package app.ui.backgrounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SolidColorBackground(modifier: Modifier = Modifier,
    type: Background.SolidColorBackground): Unit {
  Box(modifier.background(type.backgroundColor))
}
