/*
 * Holds the typed input, a searching flag and the applied search term.
 */
package app.ui.components

data class SearchBarState(
    val inputSearchTerm: String = "",
    val isSearching: Boolean = false,
    val activeSearchTerm: String? = null
)
