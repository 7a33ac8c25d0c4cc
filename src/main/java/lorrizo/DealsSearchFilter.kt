/*
 * Returns the view data's deals whose device name contains the query, ignoring case by lowercasing
 * both sides before comparing.
 */
package lorrizo

import app.devices.deals.DeviceDeal
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewData

class DealsSearchFilter(
    private val viewData: LorriZoViewData,
    private val query: String,
) : () -> List<DeviceDeal> {
    override fun invoke(): List<DeviceDeal> {
        return viewData.deals.filter {
            it.device.name.lowercase().contains(
                query.lowercase(),
            )
        }
    }
}
