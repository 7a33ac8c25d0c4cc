/*
 * An action that carries a widget's config, its loaded data (which may be null), and the load
 * task.
 */
package com.miletec.apps.domain.widget

import mini.Action
import mini.Task

@Action
data class WidgetDataLoadedAction(
    val config: WidgetConfig,
    val data: WidgetData?,
    val task: Task
)
