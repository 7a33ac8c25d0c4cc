/*
 * Action scoped to one account, with no subscription id, so the request covers the whole account.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class LoadVasContractsAction(
    val accountId: String,
)
