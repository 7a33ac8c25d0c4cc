/*
 * Holds a bundle and product id, current and new tariff ids and names, a position, and three
 * BigDecimal amounts.
 */
package app.ui.stc

import java.math.BigDecimal

data class StcInfo(
    val bundleId: String,
    val productId: String,
    val currentTariffId: String,
    val newTariffId: String,
    val currentTariffName: String,
    val newTariffName: String,
    val deltaPrice: BigDecimal,
    val position: Int,
    val price: BigDecimal,
    val taxRate: BigDecimal
)
