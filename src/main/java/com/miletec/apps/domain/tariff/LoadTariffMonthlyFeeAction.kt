/*
 * Single-field action in which the account id is the whole payload for loading the monthly fee.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class LoadTariffMonthlyFeeAction(
    val accountId: String,
)
