/*
 * Reports a tariff upgrade result, repeating every identifier and the position from the request
 * and adding the upgraded bundle data, keyed to product lists, plus a Task.
 */
package com.miletec.apps.domain.tariff

import com.miletec.apps.network.products.TariffProduct
import mini.Action
import mini.Task

@Action
data class TariffUpgradedAction(val accountId: String, val subscriptionId: String, val bundleId: String,
                                val productId: String,
                                val upgradedBundleData: Map<String, List<TariffProduct>>,
                                val currentTariffId: String,
                                val newTariffId: String,
                                val position: Int,
                                val task: Task)
