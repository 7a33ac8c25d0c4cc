/*
 * Delivers one account's tariff summary, which may be null, with its Task.
 */
package com.miletec.apps.domain.tariff

import app.tariff.TariffSummary
import mini.Action
import mini.Task

@Action
data class TariffSummaryLoadedAction(val accountId: String, val tariffSummary: TariffSummary?, val task: Task)
