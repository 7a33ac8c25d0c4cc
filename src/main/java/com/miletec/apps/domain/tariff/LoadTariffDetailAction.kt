/*
 * Action keyed by account and bundle id; two instances compare equal only when both ids match.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class LoadTariffDetailAction(
    val accountId: String,
    val bundleId: String,
)
