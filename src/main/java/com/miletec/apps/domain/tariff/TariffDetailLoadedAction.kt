/*
 * onTariffDetailLoaded stores the task, and the nullable detail, under bundleId.
 */
package com.miletec.apps.domain.tariff

import app.tariff.TariffDetail
import mini.Action
import mini.Task

@Action
data class TariffDetailLoadedAction(
    val bundleId: String,
    val tariffDetail: TariffDetail?,
    val task: Task
)
