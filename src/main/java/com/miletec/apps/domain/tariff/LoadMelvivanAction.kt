package com.miletec.apps.domain.tariff

import mini.Action

/**
 * Keyed only by account id, so melvivan are requested per account, not per subscription.
 */
@Action
data class LoadMelvivanAction(
    val accountId: String,
)
