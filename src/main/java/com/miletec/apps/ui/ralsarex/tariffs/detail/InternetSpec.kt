/*
 * Builds the internet part of a tariff detail from a product list. It scales the first internet
 * product's download speed into megabits or gigabits and wraps the result as a fiber or ADSL spec.
 * It returns null when there is no internet product.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import app.core.UsageAmount
import com.miletec.apps.network.products.TariffInternetInfo
import com.miletec.apps.network.products.TariffProduct

sealed class InternetSpec {
    data class Fiber(val speed: UsageAmount): InternetSpec()
    data class Adsl(val speed: UsageAmount): InternetSpec()

    companion object Factory {
        fun fromProducts(tariffProducts: List<TariffProduct>): InternetSpec? {
            val internetProduct = tariffProducts.firstOrNull { it.type == TariffProduct.ProductType.INTERNET }
            return if(internetProduct != null) {
                val internet = internetProduct.tariff.internet
                // Converts bits per second to megabits, so 600,000,000 becomes 600.0.
                val downloadSpeedValue = internet.downloadSpeedInBitsPerSecond / 1e6
                // At 1000 Mbit or more the speed switches to Gbit, so 1e9 bit/s shows as 1.0 Gbit.
                val downloadSpeedText = if(downloadSpeedValue >= 1000) {
                    UsageAmount(
                        value = downloadSpeedValue / 1000,
                        unit = UsageAmount.DataUnit.GBIT,
                    )
                } else {
                    UsageAmount(
                        value = downloadSpeedValue,
                        unit = UsageAmount.DataUnit.MBIT,
                    )
                }
                when(internet.internetType) {
                    TariffInternetInfo.InternetType.FIBER -> Fiber(speed = downloadSpeedText)
                    TariffInternetInfo.InternetType.ADSL -> Adsl(speed = downloadSpeedText)
                }
            } else null
        }
    }
}
