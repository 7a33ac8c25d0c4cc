/*
 * An action carrying one widget id, compared by value as a data class.
 */
package com.miletec.apps.domain.widget

import mini.Action

@Action
data class LoadWidgetDataAction(
    val widgetId: Int,
)
