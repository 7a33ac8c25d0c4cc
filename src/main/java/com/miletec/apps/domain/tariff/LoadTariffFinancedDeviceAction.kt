/*
 * Action whose only payload is the account id, so data-class equality and hashing use that field
 * alone.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class LoadTariffFinancedDeviceAction(
    val accountId: String,
)
