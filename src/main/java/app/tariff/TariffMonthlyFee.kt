/*
 * Bundles a total price with the products, VAS contracts, financed devices and String-keyed
 * recurrent bonus lists listed alongside it.
 */
package app.tariff

import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract

/**
 * Unlike TariffDetail, products and devices here are flat lists rather than String-keyed maps.
 */
data class TariffMonthlyFee(
    val totalPrice: PriceInfo,
    val products: List<TariffProduct>,
    val vass: List<VasContract>,
    val devices: List<FinancedDevice>,
    val activeRecurrentBonuses: Map<String, List<Bonus>>
)
