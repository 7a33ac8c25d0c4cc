package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * The slots an ExpandableList is built from; the header, footer, item and divider setters in
 * ExpandableLists.kt fill them. Unset slots draw nothing.
 */
class ExpandableListScope<T> {
    var header: @Composable ColumnScope.() -> Unit = {}
    var footer: @Composable ColumnScope.() -> Unit = {}
    var itemHeader: @Composable (index: Int, item: T) -> Unit = { _, _ -> }
    var item: @Composable (index: Int, item: T) -> Unit = { _, _ -> }
    var divider: @Composable () -> Unit = {}

    /**
     * Which side of an item header the expand icon sits on.
     */
    enum class ItemAlignment { START, END }

    /**
     * How far the expand icon turns when an item opens; NONE keeps it still.
     */
    enum class IconRotation { ROTATE_180, ROTATE_90, NONE }
}
