/*
 * Narrows and orders device deals for the deals screen. filterByBrand and filterByPrice each
 * return the receiver unchanged when given no options, and otherwise keep a deal that matches any
 * one of the given options. sortDeals orders the deals by total price or keeps the order they came
 * in.
 */
package lorrizo

import app.devices.deals.DealAttribute
import app.devices.deals.DeviceDeal
import app.devices.deals.DeviceInfo
import app.devices.deals.DealPaymentType
import app.devices.deals.FilterOption
import app.devices.deals.SortOption
import java.math.BigDecimal

// True when the brand has no filter option of its own and falls under OTHERS
internal fun isOtherBrand(deviceInfo: DeviceInfo): Boolean {
    // The brand is lowercased before comparing, so an option value only matches if it is itself
    // all lower case; a brand "Samsung" matches a value "samsung" but never "Samsung".
    val deviceBrand = deviceInfo.brand.lowercase()
    return deviceBrand != FilterOption.APPLE.value &&
        deviceBrand != FilterOption.OPPO.value &&
        deviceBrand != FilterOption.SAMSUNG.value &&
        deviceBrand != FilterOption.XIAOMI.value
}

/**
 * The selected options are combined with OR: with APPLE and OTHERS chosen, an Apple deal passes on
 * the first, and a deal of any brand outside the four named in isOtherBrand passes on the second.
 */
internal fun List<DeviceDeal>.filterByBrand(
    brandFilters: List<DealAttribute>
): List<DeviceDeal> = if (brandFilters.isEmpty()) {
    this
} else {
    filter { deviceDeal ->
        brandFilters.any {
            (it.filterOption.value == deviceDeal.deviceInfo.brand.lowercase()) ||
                it.filterOption == FilterOption.OTHERS && isOtherBrand(deviceDeal.deviceInfo)
        }
    }
}

internal fun List<DeviceDeal>.filterByPrice(priceFilter: List<DealAttribute>): List<DeviceDeal> {
    return if (priceFilter.isEmpty()) {
        this
    } else {
        // Each selected range adds its own matches in selection order. Bounds are inclusive, so a
        // deal matching more than one selected range is kept once, at its first match.
        buildList {
            // Options that are not price ranges reach the else branch, give null and add nothing.
            // The result is grouped by selection order rather than by the receiver's order.
            priceFilter.forEach { filter ->
                when (filter.filterOption) {
                    // FREE is decided by payment type alone and never reads the fee.
                    FilterOption.FREE -> this@filterByPrice.filter {
                        it.paymentType == DealPaymentType.FREE
                    }
                    FilterOption.ONE_TO_TWO -> this@filterByPrice
                        .filter { it.paymentType.isMonthly || it.paymentType.isUpfront }
                        .filter {
                            it.fee?.monthlyCost!! >= BigDecimal(1.0) && it.fee.monthlyCost <= BigDecimal(2.0)
                        }
                    FilterOption.TWO_TO_TEN -> this@filterByPrice
                        .filter { it.paymentType.isMonthly || it.paymentType.isUpfront }
                        .filter {
                            it.fee?.monthlyCost!! >= BigDecimal(2.0) && it.fee.monthlyCost <= BigDecimal(10.0)
                        }
                    FilterOption.TEN_TO_TWENTY -> this@filterByPrice
                        .filter { it.paymentType.isMonthly || it.paymentType.isUpfront }
                        .filter {
                            it.fee?.monthlyCost!! >= BigDecimal(10.0) && it.fee.monthlyCost <= BigDecimal(20.0)
                        }
                    FilterOption.MORE_THAN_TWENTY -> this@filterByPrice
                        .filter { it.paymentType.isMonthly || it.paymentType.isUpfront }
                        .filter {
                            it.fee?.monthlyCost!! >= BigDecimal(20.0)
                        }
                    else -> null
                }?.let { add(it) }
            }
        }.flatten().distinct()
    }
}

/**
 * sortedBy and sortedByDescending are stable, so deals with equal totalPrice keep their relative
 * order; RECOMMENDED returns the list exactly as given.
 */
internal fun List<DeviceDeal>.sortDeals(sortOption: SortOption): List<DeviceDeal> = when (sortOption) {
    SortOption.PRICE_ASC -> sortedBy { deviceDeal -> deviceDeal.totalPrice }
    SortOption.PRICE_DESC -> sortedByDescending { deviceDeal -> deviceDeal.totalPrice }
    SortOption.RECOMMENDED -> this
}
