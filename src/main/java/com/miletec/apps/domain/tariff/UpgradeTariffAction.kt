/*
 * Requests moving a bundle's product from currentTariffId to newTariffId; unlike the other actions
 * here, it holds no Task.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class UpgradeTariffAction(val accountId: String, val subscriptionId: String, val bundleId: String,
                               val productId: String, val currentTariffId: String, val newTariffId: String, val position: Int)
