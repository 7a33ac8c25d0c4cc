/*
 * Carries a holder name and a return URL as two plain strings.
 */
package com.miletec.apps.network.balances

data class RenamePaymentMethodRequest(
    val holderName: String,
    val returnUrl: String
)
