/*
 * Groups a tariff's bundled products, active recurrent bonuses and financed devices, each stored
 * as lists under String keys.
 */
package app.tariff

import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.TariffProduct

data class TariffDetail(
    val tariffBundles: Map<String, List<TariffProduct>>,
    val activeRecurrentBonuses: Map<String, List<Bonus>>,
    val activeDevices: Map<String, List<FinancedDevice>>
)
