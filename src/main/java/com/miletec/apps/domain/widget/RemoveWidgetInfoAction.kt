/*
 * An action holding one app-widget id; the data class gives value equality.
 */
package com.miletec.apps.domain.widget

import mini.Action

@Action
data class RemoveWidgetInfoAction(
    val appWidgetId: Int,
)
