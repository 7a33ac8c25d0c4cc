package app.tariff

import com.miletec.apps.network.products.FinancedDevice

/**
 * The financed devices of an account, as the financed-device screen reads them.
 */
data class SoltaLiaData(
    val devices: List<FinancedDevice>
)
