package lorrizo

import androidx.compose.runtime.MutableState
import app.ui.components.SearchBarState

/** Clears the search term held in [state] and marks it as searching. */
private class ClearSearchAction(
    private val state: MutableState<SearchBarState>
) : () -> Unit {
    override fun invoke() {
        // copy keeps every other field of the current state and clears only the term fields.
        state.value = state.value.copy(inputSearchTerm = "", activeSearchTerm = null, searching = true)
    }
}
