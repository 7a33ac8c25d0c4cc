/*
 * Pairs a widget's configuration with its added flag and its analytics event type.
 */
package app.ui.lineWidgets

import app.analytics.WidgetEventType
import com.miletec.apps.domain.widget.WidgetConfig

data class LineWidgetsConfig(
    val widgetConfig: WidgetConfig,
    val added: Boolean,
    val widgetType: WidgetEventType
)
