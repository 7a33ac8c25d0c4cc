/*
 * Draws composable content and, while loading, a full-size translucent layer with a centred
 * spinner on top that takes the taps.
 */
package app.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.text.AppColors

/**
 * Draws [content] and, while [isLoading], a translucent layer over it with a spinner that takes
 * the taps meant for the content.
 */
@Composable
fun LoadingOverlay(isLoading: Boolean, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The box stacks its children in order, so the overlay, composed after the content, draws
    // above it.
    Box(modifier = modifier.fillMaxSize()) {
        // Content is composed in both states, so toggling loading does not drop its remembered
        // state.
        content()
        if (isLoading) {
            // The empty clickable with no indication swallows taps without a ripple, so the
            // content beneath cannot be used while loading.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.palette.whiteInactive)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                    .testTag("loadingOverlay"),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = AppColors.palette.primary)
            }
        }
    }
}
