package app.devices.deals

import com.miletec.apps.network.devices.NetworkDevice
import com.miletec.apps.network.devices.NetworkDeviceDeal
import com.miletec.apps.network.devices.NetworkStockType
import java.math.BigDecimal

/**
 * A device offered to a subscription, with its stock and, when it can be financed or paid at once,
 * its fee.
 */
data class DeviceDeal(
    val id: String,
    val groupId: String,
    val stock: StockStatus,
    val fee: Fee?,
    val device: Device,
) {
    data class Device(
        val id: String,
        val category: String,
        val brand: String,
        val name: String,
        val model: String,
        val color: String,
        val images: List<DeviceImage>,
    ) {
        companion object {
            fun create(networkDevice: NetworkDevice) = Device(
                networkDevice.id,
                networkDevice.category,
                networkDevice.brand,
                networkDevice.name,
                networkDevice.model,
                networkDevice.color.name,
                networkDevice.images.map(DeviceImage::create),
            )
        }
    }

    val deviceInfo: DeviceInfo get() = DeviceInfo(device.id, device.name, device.category, device.brand, device.model)

    /** Paid in monthly instalments. */
    val isFinanced: Boolean get() = fee?.type == DeferralType.DEFERRED

    /** Paid in one single payment. */
    val isUnique: Boolean get() = fee?.type == DeferralType.UNIQUE

    val paymentType: DealPaymentType
        get() = when {
            fee == null -> DealPaymentType.INVALID
            isFinanced && fee.monthlyCost.signum() == 0 && fee.upfrontCost.signum() == 0 -> DealPaymentType.FREE
            isUnique && fee.upfrontCost.signum() == 0 -> DealPaymentType.FREE
            isFinanced && fee.upfrontCost.signum() > 0 -> DealPaymentType.FINANCED_UNIQUE
            isFinanced -> DealPaymentType.FINANCED
            else -> DealPaymentType.UNIQUE
        }

    /** What the device costs in all: the upfront payment, the instalments and the final payment. */
    val totalPrice: BigDecimal?
        get() = fee?.let { it.upfrontCost + it.monthlyCost.multiply(BigDecimal(it.months)) + it.finalPayment }

    companion object {
        fun create(networkDeviceDeal: NetworkDeviceDeal) = DeviceDeal(
            networkDeviceDeal.id,
            networkDeviceDeal.groupId,
            StockStatus.create(networkDeviceDeal.stock),
            Fee.fromNetworkFee(networkDeviceDeal.fee),
            Device.create(networkDeviceDeal.device),
        )
    }
}

enum class StockStatus {
    IN_STOCK,
    LAST_UNITS,
    OUT_OF_STOCK;

    companion object {
        fun create(networkStockType: NetworkStockType?): StockStatus = when (networkStockType) {
            NetworkStockType.IN_STOCK -> IN_STOCK
            NetworkStockType.LAST_UNITS -> LAST_UNITS
            null -> OUT_OF_STOCK
        }
    }
}

/** How a deal is paid, as the deal screens tell it. */
enum class DealPaymentType {
    FREE,
    FINANCED,
    UNIQUE,
    FINANCED_UNIQUE,
    INVALID;

    companion object {
        /**
         * How a group of deals (the colours and capacities of one device) is shown: free when all
         * are free, both ways when some are financed and some paid at once, else the one way
         * they are paid; INVALID when none can be paid.
         */
        fun create(deals: List<DeviceDeal>): DealPaymentType {
            val types = deals.map { it.paymentType }.filter { it != INVALID }
            return when {
                types.isEmpty() -> INVALID
                types.all { it == FREE } -> FREE
                types.any { it == FINANCED_UNIQUE } ||
                    (types.any { it == FINANCED } && types.any { it == UNIQUE }) -> FINANCED_UNIQUE
                types.any { it == FINANCED } -> FINANCED
                types.any { it == UNIQUE } -> UNIQUE
                else -> FREE
            }
        }
    }

    val isFree: Boolean get() = this == FREE
    val isFinanced: Boolean get() = this == FINANCED
    val isUnique: Boolean get() = this == UNIQUE
    val isFinancedAndUnique: Boolean get() = this == FINANCED_UNIQUE

    /** A monthly fee is shown. */
    val isMonthly: Boolean get() = this == FINANCED || this == FINANCED_UNIQUE

    /** A payment at once is shown. */
    val isUpfront: Boolean get() = this == UNIQUE || this == FINANCED_UNIQUE
}
