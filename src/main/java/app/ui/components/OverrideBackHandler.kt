/*
 * Routes back presses to onBack, but only when a back dispatcher owner is present.
 */
package app.ui.components

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Override the back navigator. */
@Composable
fun OverrideBackHandler(onBack: () -> Unit) {
    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // BackHandler needs an owner to register with.
    if (backDispatcherOwner != null) {
        // Remembered per onBack, so the wrapper changes only with the callback.
        BackHandler(
            onBack = remember(onBack) { { onBack() } }
        )
    }
}
