/*
 * Derives the mobile part of a tariff detail from the first mobile product. Call seconds become a
 * call allowance, and data bytes become a data allowance. It returns null when no mobile product
 * is present. isUnlimited is the check for the -1 data marker on either byte count.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import app.ui.stc.formatCompact
import app.ui.stc.formatFull
import com.miletec.apps.network.products.TariffMobileInfo
import com.miletec.apps.network.products.TariffProduct

data class ViewTariffDetailMobileSpec(
    val phoneNumber: String,
    val calls: CallAllowance,
    val data: DataAllowance,
) {
    companion object Factory {
        fun fromProducts(tariffProducts: List<TariffProduct>): ViewTariffDetailMobileSpec? {
            val mobileProduct = tariffProducts.firstOrNull { it.type == TariffProduct.ProductType.MOBILE }
            return if(mobileProduct != null) {
                val mobile = mobileProduct.tariff.mobile
                // -1 marks an unlimited allowance
                val callsInSeconds = mobile.callsInSeconds
                // This follows the same rule as landline calls: -1 means no limit, a positive
                // count is limited, and anything else means no calls.
                val calls = when {
                    callsInSeconds == -1L -> {
                        CallAllowance.NoVoiceLimit
                    }
                    callsInSeconds > 0L -> {
                        CallAllowance.LimitedCalls(amount = callsInSeconds.formatCompact())
                    }
                    else -> {
                        CallAllowance.NoCalls
                    }
                }
                val dataInBytes = mobile.dataInBytes
                val sharedDataInBytes = mobile.sharedDataInBytes
                // Both amounts are formatted up front, even when the chosen branch uses neither.
                val dataInBytesAmount = dataInBytes.formatFull()
                val sharedDataAmount = sharedDataInBytes.formatFull()
                // Branch order decides the result: unlimited wins over shared, and shared over
                // included. A plan with 2 GB shared and 5 GB own data therefore shows only the
                // shared amount.
                val data = when {
                    mobile.isUnlimited() -> {
                        DataAllowance.Unlimited
                    }
                    sharedDataInBytes > 0 -> {
                        DataAllowance.Shared(amount = sharedDataAmount)
                    }
                    dataInBytes > 0 -> {
                        DataAllowance.IncludedData(amount = dataInBytesAmount)
                    }
                    else -> {
                        DataAllowance.NoData
                    }
                }

                ViewTariffDetailMobileSpec(
                    phoneNumber = mobileProduct.id,
                    calls = calls,
                    data = data,
                )
            } else null
        }

        /**
         * Returns true when either own or shared data carries the -1 unlimited marker.
         */
        fun TariffMobileInfo.isUnlimited(): Boolean {
            return dataInBytes == -1L || sharedDataInBytes == -1L
        }
    }
}
