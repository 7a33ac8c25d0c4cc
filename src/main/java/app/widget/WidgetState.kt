/*
 * Immutable snapshot of widget state: whether the launcher allows pinning, plus Int-keyed maps of
 * configs, data and Task, each empty by default.
 */
package app.widget

import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData
import mini.Task

data class WidgetState(
    val launcherAllowsWidgetPinning: Boolean = false,
    val widgetConfigMap: Map<Int, WidgetConfig> = emptyMap(),
    val widgetDataMap: Map<Int, WidgetData> = emptyMap(),
    val widgetDataTaskMap: Map<Int, Task> = emptyMap()
)
