/*
 * Action carrying just an account id; data-class copy and equality cover only that one field.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class LoadTariffSummaryAction(
    val accountId: String,
)
