package melvivan

import androidx.compose.runtime.Composable

internal object MelvivanComposableSingletons {
    val contentLambda: @Composable (MelvivanViewData) -> Unit = { data ->
        if (data.rows.isEmpty()) {
            EmptyMelvivanContent()
        } else {
            MelvivanContent(data = data)
        }
    }
}
