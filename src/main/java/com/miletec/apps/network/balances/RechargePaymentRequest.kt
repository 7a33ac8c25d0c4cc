/*
 * Holds a recharge payment request: the amount, payment data, return URL, and whether and how the
 * payment method is stored.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargePaymentRequest(
    val paymentAmount: RechargeAmount,
    val adyenData: AdyenData,
    val returnUrl: String,
    val storePaymentMethod: StorePaymentMethodMode
) {
    enum class StorePaymentMethodMode {
        NO_STORE, STORE_RECURRENT, STORE_NO_RECURRENT
    }
}
