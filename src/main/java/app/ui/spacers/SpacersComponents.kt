/*
 * Provides empty gaps for Compose layouts: each function sets only one dimension on the caller's
 * modifier and leaves the other to the parent layout.
 */
package app.ui.spacers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun HorizontalSpacer(modifier: Modifier = Modifier, width: Dp) {
    Spacer(modifier = modifier.width(width))
}

@Composable
fun VerticalSpacer(modifier: Modifier = Modifier, height: Dp) {
    Spacer(modifier = modifier.height(height))
}
