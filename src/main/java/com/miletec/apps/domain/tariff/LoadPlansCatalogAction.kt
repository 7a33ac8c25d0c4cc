/*
 * Action keyed by both account and subscription, unlike most load actions here, which take only an
 * account.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class LoadPlansCatalogAction(
    val accountId: String,
    val subscriptionId: String,
)
