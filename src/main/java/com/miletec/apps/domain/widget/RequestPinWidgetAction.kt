/*
 * An action wrapping one WidgetConfig; equality follows that config's own equals.
 */
package com.miletec.apps.domain.widget

import mini.Action

@Action
data class RequestPinWidgetAction(
    val widgetConfig: WidgetConfig,
)
