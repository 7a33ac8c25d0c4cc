package app.tariff

import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.Melvivan

/**
 * Combines the financed devices list and the melvivan summary.
 */
data class TariffMelvivan(
    val devices: List<FinancedDevice>,
    val melvivan: Melvivan
)
