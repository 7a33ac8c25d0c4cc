/*
 * An action carrying the plans catalog for one account and subscription, together with its task;
 * the catalog may be null.
 */
package com.miletec.apps.domain.tariff

import com.miletec.apps.network.products.PlansCatalog

import mini.Action
import mini.Task

@Action
data class PlansCatalogLoadedAction(
    val accountId: String,
    val subscriptionId: String,
    val plansCatalog: PlansCatalog?,
    val task: Task,
)
