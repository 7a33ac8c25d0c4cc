/*
 * Keeps one shared RowScope composable lambda that emits no content.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ClassName", "PrivatePropertyName")
internal object TopAppBarSingletons {
    val `lambda-1`: @Composable RowScope.() -> Unit = {}
}
