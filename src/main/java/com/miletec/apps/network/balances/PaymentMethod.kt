/*
 * Holds one payment method's fields for Moshi JSON; type and encryptedSecurityCode are required,
 * and the other five may be null.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(
    val type: String,
    val encryptedCardNumber: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val encryptedSecurityCode: String,
    val storedPaymentMethodId: String?,
    val holderName: String?
)
