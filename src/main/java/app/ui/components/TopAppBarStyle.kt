/*
 * Data value pairing a Dp elevation with a divider flag; two styles are equal only when both
 * match.
 */
package app.ui.components

import androidx.compose.ui.unit.Dp

data class TopAppBarStyle(val elevation: Dp, val showDivider: Boolean)
