package app.tariff

import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.Melvivan
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract

/**
 * Summary of a tariff.
 */
data class TariffSummary(
    /**
     * Total price.
     */
    val totalPrice: PriceInfo,

    /**
     * Tariff Products.
     */
    val products: List<TariffProduct>,

    /**
     * Value Added Services.
     */
    val vass: List<VasContract>,

    /**
     * Financed devices.
     */
    val devices: List<FinancedDevice>,

    /**
     * Permanence information.
     */
    val melvivan: Melvivan
)
