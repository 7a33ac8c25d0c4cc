package lorrizo

import androidx.compose.runtime.Composable
import app.devices.deals.FilterSection

/** Composable lambdas shared by the device deals filter bottom sheet. */
internal object ComposableSingletons {
    /**
     * Stored as vals on an object, so every caller shares one lambda instance.
     */
    val filterSectionContent: @Composable (Int, FilterSection) -> Unit = { i, part ->
        FilterSectionLambda(i, part)
    }

    val dividerContent: @Composable () -> Unit = {
        DividerLambda()
    }
}
