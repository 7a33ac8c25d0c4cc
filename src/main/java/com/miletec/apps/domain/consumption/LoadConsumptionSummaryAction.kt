/*
 * Action requesting the consumption summary for one subscription's product.
 */
package com.miletec.apps.domain.consumption

import mini.Action

@Action
data class LoadConsumptionSummaryAction(val subscriptionId: String, val productId: String) {

}
