package com.miletec.apps.domain.tariff

import mini.Action
import mini.Task
import app.tariff.TariffMelvivan

/**
 * melvivan is nullable, so readers must handle null; task holds the Resource state beside it.
 */
@Action
data class MelvivanLoadedAction(
    val accountId: String,
    val melvivan: TariffMelvivan?,
    val task: Task,
)
