/*
 * Data-class action pairing a recharge id with the Adyen action data for that recharge.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.balances.AdyenActionData
import mini.Action

@Action
data class PerformAddPaymentDetailsAction(val rechargeId: String,
                                          val adyenActionData: AdyenActionData)
