/*
 * Holds the fixed filter table and the conversion from a network deals response to domain deals.
 * mapDeals drops every deal whose fee type is UNKNOWN and builds a DeviceDeal from each remaining
 * one, keeping the network order.
 */
package app.devices.deals

import app.devices.deals.DeviceDeal
import com.miletec.apps.network.devices.NetworkLorriZo
import com.miletec.apps.network.devices.NetworkFeeType

/**
 * Fifteen entries, five per section (POPULAR, BRAND, PRICE); APPLE, SAMSUNG, XIAOMI, ONE_TO_TWO
 * and MORE_THAN_TWENTY each appear in two sections, so an option alone does not identify an entry.
 */
val filters: List<DealAttribute> = listOf(
    DealAttribute(FilterOption.APPLE, FilterSection.POPULAR),
    DealAttribute(FilterOption.SAMSUNG, FilterSection.POPULAR),
    DealAttribute(FilterOption.XIAOMI, FilterSection.POPULAR),
    DealAttribute(FilterOption.ONE_TO_TWO, FilterSection.POPULAR),
    DealAttribute(FilterOption.MORE_THAN_TWENTY, FilterSection.POPULAR),
    DealAttribute(FilterOption.APPLE, FilterSection.BRAND),
    DealAttribute(FilterOption.SAMSUNG, FilterSection.BRAND),
    DealAttribute(FilterOption.XIAOMI, FilterSection.BRAND),
    DealAttribute(FilterOption.OPPO, FilterSection.BRAND),
    DealAttribute(FilterOption.OTHERS, FilterSection.BRAND),
    DealAttribute(FilterOption.FREE, FilterSection.PRICE),
    DealAttribute(FilterOption.ONE_TO_TWO, FilterSection.PRICE),
    DealAttribute(FilterOption.TWO_TO_TEN, FilterSection.PRICE),
    DealAttribute(FilterOption.TEN_TO_TWENTY, FilterSection.PRICE),
    DealAttribute(FilterOption.MORE_THAN_TWENTY, FilterSection.PRICE)
)

fun NetworkLorriZo.mapDeals() : List<DeviceDeal> {
    // Deals with an UNKNOWN fee type never reach DeviceDeal.create. The result can be empty, which
    // LorriZoGroup.create rejects.
    return deals.filter {
        it.fee.type != NetworkFeeType.UNKNOWN
    }.map {
        DeviceDeal.create(it)
    }
}
