package com.miletec.apps.ui.ralsarex.tariffs.soltalia

import com.miletec.apps.network.products.FinancedDevice
import app.exceptions.toAppException
import mini.Resource
import app.tariff.SoltaLiaData
import java.math.BigDecimal

data class FinancedDeviceViewData(
    val device: FinancedDeviceDetails
) {
    companion object {
        // Maps the financed-device load task into a view resource for the given device tariff.
        fun toResource(
            soltaLia: SoltaLiaData?,
            tariffFinancedDeviceTask: Resource<*>,
            deviceTariffId: String
        ): Resource<FinancedDeviceViewData> {
            // Success is checked first and relies on soltaLia being non-null once the task
            // succeeded, or the !! throws. Any state other than success, failure or loading maps
            // to empty.
            return when {
                tariffFinancedDeviceTask.isSuccess() -> Resource.success(
                    FinancedDeviceViewData(
                        createDeviceInfo(
                            soltaLia!!.devices,
                            deviceTariffId
                        )
                    )
                )
                tariffFinancedDeviceTask.isFailure() -> Resource.failure(tariffFinancedDeviceTask.toAppException())
                tariffFinancedDeviceTask.isLoading() -> Resource.loading()
                else -> Resource.empty()
            }
        }

        fun createDeviceInfo(
            devices: List<FinancedDevice>,
            deviceTariffId: String
        ): FinancedDeviceDetails {
            // deviceTariffId must match one of the devices; with no match the !! throws.
            val device = devices.find { it.deviceTariff.id == deviceTariffId }!!
            val deviceName = device.deviceTariff.type
            val desc = device.deviceTariff.name
            val feeInfo = device.deviceTariff.feeInfo
            val numberOfQuotas = device.deviceTariff.totalQuotas
            val remainingPayments = device.pendingQuotas
            val isFree = device.deviceTariff.feeInfo.finalFee.compareTo(BigDecimal.ZERO) == 0

            // The order follows the FinancedDeviceDetails constructor: desc comes before
            // deviceName, and remaining payments before the total quota count.
            return FinancedDeviceDetails(
                deviceTariffId,
                desc,
                deviceName,
                feeInfo,
                remainingPayments,
                numberOfQuotas,
                isFree
            )
        }
    }
}
