package com.miletec.apps.ui.ralsarex.tariffs.soltalia

import com.miletec.apps.network.products.DeviceType
import com.miletec.apps.network.products.FeeInfo

/**
 * One financed device as its detail screen shows it: the quota still to pay
 * ([pendingQuotas] of [totalQuotas] at [financing]'s monthly fee) and the final fee, hidden when
 * the device has none to pay.
 */
data class FinancedDeviceDetails(
    val id: String,
    val name: String,
    val type: DeviceType,
    val financing: FeeInfo,
    val pendingQuotas: Int,
    val totalQuotas: Int,
    val hideFinalFee: Boolean,
)
