/*
 * Holds the three ids that ProductsStore.purchasePlan forwards to the catalog.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class PurchasePlanAction(
    val accountId: String,
    val subscriptionId: String,
    val planId: String
)
