package com.miletec.apps.ui.ralsarex.tariffs.melvivan

import com.miletec.apps.network.products.DevicePermanenceType
import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.PermanenceInfo
import com.miletec.apps.network.products.ProductPermanenceType
import com.miletec.apps.network.products.VasPermanenceType
import java.math.BigDecimal
import java.util.Date

/**
 * One commitment of the account, as the Melvivan screen lists it: what it binds ([status],
 * [productName], [productDetail]), until when ([endDate]) and what leaving early costs ([penalty]).
 * Financed devices add the quotas still to pay ([remainingMonths] × [monthlyFee]) and the
 * [finalPayment].
 */
data class Permanence(
    val status: PermanenceStatus,
    val productName: String?,
    val productDetail: String?,
    val endDate: Date,
    val penalty: BigDecimal,
    val remainingMonths: Int? = null,
    val monthlyFee: BigDecimal? = null,
    val finalPayment: BigDecimal? = null,
) {

    /**
     * Declaration order is the order of permanences that end on the same date.
     */
    enum class PermanenceStatus {
        PRODUCT_INSTALLATION,
        PRODUCT_DISCOUNT,
        PRODUCT_BONUS,
        VAS_TELEVISION,
        DEVICE_QUOTA25,
        DEVICE_FINANCED_TERMINAL,
        DEVICE_FREE_TERMINAL,
        UNKNOWN,
    }

    companion object {

        fun fromVas(info: PermanenceInfo.VasPermanenceInfo) = Permanence(
            status = when (info.vasPermanenceType) {
                VasPermanenceType.TELEVISION -> PermanenceStatus.VAS_TELEVISION
                VasPermanenceType.UNKNOWN -> PermanenceStatus.UNKNOWN
            },
            productName = info.name,
            productDetail = info.description,
            endDate = info.endDate,
            penalty = info.penaltyFee.totalAmount
        )

        fun fromDevice(info: PermanenceInfo.DevicePermanenceInfo) = Permanence(
            status = deviceStatus(info.devicePermanenceType),
            productName = info.name,
            productDetail = info.description,
            endDate = info.endDate,
            penalty = info.penaltyFee.totalAmount
        )

        fun fromProduct(info: PermanenceInfo.ProductPermanenceInfo) = Permanence(
            status = when (info.productPermanenceType) {
                ProductPermanenceType.INSTALLATION -> PermanenceStatus.PRODUCT_INSTALLATION
                ProductPermanenceType.UNKNOWN -> PermanenceStatus.UNKNOWN
            },
            productName = info.name,
            productDetail = info.description,
            endDate = info.endDate,
            penalty = info.penaltyFee.totalAmount
        )

        /**
         * A financed device with its single permanence: the quotas still pending at the device
         * tariff's monthly fee, and its final fee.
         */
        fun fromFinancedDevice(device: FinancedDevice): Permanence {
            val info = device.melvivan.single()
            return Permanence(
                status = deviceStatus(info.devicePermanenceType),
                productName = device.deviceTariff.name,
                productDetail = info.description,
                endDate = info.endDate,
                penalty = info.penaltyFee.totalAmount,
                remainingMonths = device.pendingQuotas,
                monthlyFee = device.deviceTariff.feeInfo.monthlyFeeAmount,
                finalPayment = device.deviceTariff.feeInfo.finalFee
            )
        }

        private fun deviceStatus(type: DevicePermanenceType) = when (type) {
            DevicePermanenceType.FINANCED_TERMINAL -> PermanenceStatus.DEVICE_FINANCED_TERMINAL
            DevicePermanenceType.FREE_TERMINAL -> PermanenceStatus.DEVICE_FREE_TERMINAL
            DevicePermanenceType.UNKNOWN -> PermanenceStatus.UNKNOWN
        }
    }
}
