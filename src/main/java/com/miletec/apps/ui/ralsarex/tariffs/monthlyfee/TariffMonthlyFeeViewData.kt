package com.miletec.apps.ui.ralsarex.tariffs.monthlyfee

import app.tariff.TariffMonthlyFee
import app.util.formatDateSlashes
import com.miletec.apps.network.products.DeviceType
import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract
import com.miletec.apps.network.products.VasType
import com.miletec.apps.network.products.getBundlesWithGroupedTariffs
import com.miletec.apps.network.products.tariffType
import mini.Resource

/**
 * The monthly fee screen: the account's total, then what makes it up, bundle by bundle, service by
 * service and device by device, each with its price lines and discounts.
 */
data class TariffMonthlyFeeViewData(
    val totalPrice: PriceInfo,
    val bundles: List<BundleTariff>,
    val vasContracts: List<MonthlyFeeTariff>,
    val devices: List<DeviceTariff>,
    /** A product is moving to another tariff, so the fee shown may still change. */
    val upgradingTariffWarning: Boolean,
) {

    object MAPPER {
        fun toResource(monthlyFee: TariffMonthlyFee?, task: Resource<*>): Resource<TariffMonthlyFeeViewData> = when {
            task.isSuccess -> Resource.success(from(monthlyFee!!))
            task.isFailure -> Resource.failure(task.exceptionOrNull())
            task.isLoading -> Resource.loading()
            else -> Resource.empty()
        }

        fun from(monthlyFee: TariffMonthlyFee): TariffMonthlyFeeViewData {
            // Netflix products have no tariff type of their own (see TariffSummaryViewData).
            val products = monthlyFee.products.filterNot { it.type == TariffProduct.ProductType.NETFLIX }
            return TariffMonthlyFeeViewData(
                totalPrice = monthlyFee.totalPrice,
                bundles = products.getBundlesWithGroupedTariffs().map { (bundleId, tariffs) -> BundleTariff.from(bundleId, tariffs) },
                vasContracts = monthlyFee.vass
                    .filterNot { it.vasTariff.type == VasType.UNKNOWN }
                    .map { MonthlyFeeTariff.from(it) },
                devices = monthlyFee.devices
                    .filterNot { it.deviceTariff.type == DeviceType.UNKNOWN }
                    .map { DeviceTariff.from(it) },
                upgradingTariffWarning = products.any { it.upgradingTariff.id != it.tariff.id }
            )
        }
    }
}

/**
 * The products of one bundle: [name] lists their lines, [bundleName] their tariffs; one price line
 * per tariff, then the products' discounts.
 */
data class BundleTariff(
    val id: String,
    val type: BundleType,
    val bundleName: String,
    val name: String,
    val priceInfo: List<TariffMonthlyFeeItem>,
) {
    enum class BundleType {
        MOBILE,
        LANDLINE,
        TV,
        MOBILE_AND_LANDLINE,
        LANDLINE_AND_INTERNET,
        LANDLINE_AND_INTERNET_WITH_TV,
        CONVERGENT,
        CONVERGENT_WITH_TV,
    }

    companion object {
        fun from(bundleId: String, tariffs: Map<String, List<TariffProduct>>): BundleTariff {
            val products = tariffs.values.flatten()
            val prices = tariffs.values.map { sameTariff ->
                val tariff = sameTariff.first().tariff
                TariffMonthlyFeeItem.BundlePriceItem(tariff.name, TariffMonthlyPriceInfo.fromPriceInfo(tariff.price))
            }
            val discounts = products.flatMap { it.discounts }.distinct().map {
                TariffMonthlyFeeItem.DiscountItem(TariffMonthlyFeeDiscountInfo.fromDiscountInfo(it))
            }
            return BundleTariff(
                id = bundleId,
                type = BundleType.valueOf(products.tariffType().name),
                bundleName = tariffs.values.joinToString(" + ") { it.first().tariff.name },
                name = products.distinctBy { it.id }.joinToString(" + ") { it.id },
                priceInfo = prices + discounts
            )
        }
    }
}

/**
 * A contracted value-added service with its monthly price and discounts.
 */
data class MonthlyFeeTariff(
    val name: String,
    val type: TariffType,
    val priceInfo: List<TariffMonthlyFeeItem>,
) {
    enum class TariffType {
        TELEVISION,
        ENERGY,
        DOCTOR,
    }

    companion object {
        /** Services of unknown type are filtered out before they get here. */
        fun from(vasContract: VasContract) = MonthlyFeeTariff(
            name = vasContract.vasTariff.name,
            type = TariffType.valueOf(vasContract.vasTariff.type.name),
            priceInfo = listOf(
                TariffMonthlyFeeItem.VasPriceItem(
                    vasContract.vasTariff.name,
                    TariffMonthlyPriceInfo.fromPriceInfo(vasContract.vasTariff.monthlyPrice)
                )
            ) + vasContract.discounts.map {
                TariffMonthlyFeeItem.DiscountItem(TariffMonthlyFeeDiscountInfo.fromDiscountInfo(it))
            }
        )
    }
}

/**
 * A financed device: its quota until the end of its permanence, and its discounts.
 */
data class DeviceTariff(
    val name: String,
    val category: DeviceCategory,
    val priceInfo: List<TariffMonthlyFeeItem>,
) {
    enum class DeviceCategory {
        TERMINAL,
        ROUTER,
    }

    companion object {
        /** Devices of unknown type are filtered out before they get here. */
        fun from(device: FinancedDevice) = DeviceTariff(
            name = device.deviceTariff.name,
            category = DeviceCategory.valueOf(device.deviceTariff.type.name),
            priceInfo = listOf(
                TariffMonthlyFeeItem.DevicePriceItem(
                    endDateString = device.melvivan.maxOfOrNull { it.endDate }?.formatDateSlashes().orEmpty(),
                    pendingQuotas = device.pendingQuotas,
                    feeInfo = TariffMonthlyFeeInfo.fromFeeInfo(device.deviceTariff.feeInfo)
                )
            ) + device.discounts.map {
                TariffMonthlyFeeItem.DiscountItem(TariffMonthlyFeeDiscountInfo.fromDiscountInfo(it))
            }
        )
    }
}
