/*
 * Declares the contract for storing widget configs and data, checking pinning support and updating
 * a widget by id; implementers must also satisfy JobCanceller.
 */
package app.widget

import app.jobs.JobCanceller
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData

interface WidgetRepository :
    JobCanceller {
    fun setWidgetConfigs(configs: List<WidgetConfig>)
    fun getWidgetConfigs(): List<WidgetConfig>
    fun addWidgetConfig(config: WidgetConfig)
    fun updateWidget(widgetId: Int)
    fun isWidgetPinningAllowed(): Boolean
    fun removeWidgetConfig(config: WidgetConfig)
    fun getWidgetData(): List<WidgetData>
    fun setWidgetData(data: List<WidgetData>)
}
