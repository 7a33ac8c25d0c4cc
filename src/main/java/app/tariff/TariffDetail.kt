package app.tariff

import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.TariffProduct

/**
 * Three maps, each keyed by string: bundle products, active recurrent bonuses and active financed
 * devices.
 */
data class TariffDetail(
    val bundleData: Map<String, List<TariffProduct>>,
    val activeRecurrentBonusesData: Map<String, List<Bonus>>,
    val activeDevicesData: Map<String, List<FinancedDevice>>
)
