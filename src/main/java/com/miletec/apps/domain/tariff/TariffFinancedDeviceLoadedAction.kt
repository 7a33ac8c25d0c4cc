/*
 * onTariffFinancedDeviceLoaded stores the nullable data and the task but does not read accountId.
 */
package com.miletec.apps.domain.tariff

import app.tariff.SoltaLiaData
import mini.Action
import mini.Task

@Action
data class TariffFinancedDeviceLoadedAction(
    val accountId: String,
    val tariffFinancedDevice: SoltaLiaData?,
    val task: Task
)
