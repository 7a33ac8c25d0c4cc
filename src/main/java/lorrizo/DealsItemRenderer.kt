/*
 * Shows a filter chip as a lazy list item, but only when neither the composition-local loading
 * flag nor the constructor's loading flag is set. The chip receives the deal index and refresh
 * callback as given.
 */
package lorrizo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.placeholders.LocalLoadingState

class DealsItemRenderer(
    private val isLoadingState: Boolean,
    private val dealIndex: Int,
    private val onRefresh: () -> Unit,
) {

    @Composable
    fun LazyItemScope.renderItem() {
        // Both flags must be false. If either one reports loading, the item emits nothing at all.
        if (!LocalLoadingState.current &&
            !isLoadingState
            ) {
            LorriZoFilterChip(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                dealIndex = dealIndex,
                onRefresh = onRefresh,
            )
        }
    }
}
