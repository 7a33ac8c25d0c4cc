/*
 * Carries one account's monthly fee, which may be null, together with its Task.
 */
package com.miletec.apps.domain.tariff

import app.tariff.TariffMonthlyFee
import mini.Action
import mini.Task

@Action
data class TariffMonthlyFeeLoadedAction(val accountId: String, val tariffMonthlyFee: TariffMonthlyFee?, val task: Task)
