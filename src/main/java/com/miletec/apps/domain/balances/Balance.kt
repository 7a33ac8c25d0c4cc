/*
 * Holds one balance: amount, price info, optional start and expiry dates, tariff status and type;
 * Moshi reads and writes it through BalanceJsonAdapter.
 */
package com.miletec.apps.domain.balances

import androidx.annotation.Keep
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.TariffStatus
import java.math.BigDecimal
import java.util.Date
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Balance(
    val balance: BigDecimal,
    val priceInfo: PriceInfo,
    val startDate: Date?,
    val expiryDate: Date?,
    val tariffStatus: TariffStatus,
    val type: BalanceType
)
