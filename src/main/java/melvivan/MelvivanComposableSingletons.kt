/*
 * Keeps one shared composable lambda that shows the empty-state content when the view data's
 * melvivan collection is empty, and the full content otherwise.
 */
package melvivan

import androidx.compose.runtime.Composable
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewData

internal object MelvivanComposableSingletons {
    val contentLambda: @Composable (MelvivanViewData) -> Unit = { data ->
        if (data.melvivan.isEmpty()) {
            EmptyMelvivanContent()
        } else {
            MelvivanContent(viewData = data)
        }
    }
}
