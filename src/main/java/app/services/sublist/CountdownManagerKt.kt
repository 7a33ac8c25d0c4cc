/*
 * Provides a CountdownManager through the Compose tree. Reads with no provider fall back to a
 * 60-second countdown that ticks every 1000 ms.
 */
package app.services.sublist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalCountdownManager: ProvidableCompositionLocal<CountdownManager> = compositionLocalOf {
    CountdownManagerImpl(
        durationSeconds = 60L,
        tickMillis = 1_000L,
    )
}

@Composable
fun withLocalCountdownManagerState(manager: CountdownManager, content: @Composable () -> Unit) {
    // Code inside content sees manager in place of the default.
    CompositionLocalProvider(LocalCountdownManager provides manager) {
        content()
    }
}
