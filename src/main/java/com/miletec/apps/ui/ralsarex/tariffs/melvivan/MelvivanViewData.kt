/*
 * Builds a view model of permanence entries from a tariff, mirroring the state of a Resource task.
 * On success it gathers entries from services, single-entry devices, free-terminal devices and
 * products, drops those with UNKNOWN status, and sorts them latest end date first, with status
 * breaking ties. Lazy properties then derive the latest-ending entry, the summed penalty and the
 * remaining period.
 */
package com.miletec.apps.ui.ralsarex.tariffs.melvivan

import app.tariff.TariffMelvivan
import app.util.toRange
import com.miletec.apps.network.products.DevicePermanenceType
import mini.Resource
import java.math.BigDecimal
import java.util.Date

data class MelvivanViewData(val melvivan: List<Permanence>, val showPenaltyPrices: Boolean) {

    /**
     * maxByOrNull gives null for an empty list, so remainingPeriod is then null too.
     */
    val largestPermanence by lazy { melvivan.maxByOrNull { it.endDate } }
    /**
     * The sum starts at zero, so an empty list totals 0.
     */
    val totalPrice by lazy { melvivan.fold(BigDecimal.valueOf(0L)) { acc, permanence -> acc + permanence.penalty } }
    /**
     * Lazy caches the result, so the current time is read only on first access and never
     * refreshed.
     */
    val remainingPeriod by lazy { largestPermanence?.endDate?.toRange(Date()) }

    companion object {

        fun create(
            data: TariffMelvivan?,
            melvivanTask: Resource<*>,
            showPenaltyPrices: Boolean
        ): Resource<MelvivanViewData> =
            if (melvivanTask.isSuccess()) {
                // The !! is reached only on success; a null data there throws.
                val tariffMelvivan =
                    data!!.melvivan.vass.map { Permanence.fromVas(it) }
                // Only devices with exactly one melvivan entry count; a device with two is
                // skipped.
                val simCardMelvivan = data.devices
                    .filter { it.melvivan.size == 1 }
                    .map { Permanence.fromFinancedDevice(it) }
                val deviceMelvivan = data.melvivan.devices.filter {
                    it.devicePermanenceType == DevicePermanenceType.FREE_TERMINAL
                }.map { Permanence.fromDevice(it) }
                val rechargeProductMelvivan =
                    data.melvivan.products.map { Permanence.fromProduct(it) }
                val melvivan = tariffMelvivan + simCardMelvivan + deviceMelvivan + rechargeProductMelvivan

                Resource.success(
                    MelvivanViewData(
                        melvivan.filterNot { it.status == Permanence.PermanenceStatus.UNKNOWN }
                            .sortedWith(StatusTieBreakComparator(DateDescendingComparator())),
                        showPenaltyPrices
                    )
                )
            } else if (melvivanTask.isFailure()) {
                Resource.failure(melvivanTask.exceptionOrNull())
            } else if (melvivanTask.isLoading()) {
                Resource.loading()
            } else {
                // Reached when the task is neither success, failure nor loading.
                Resource.a()
            }

        // Falls back to ordering by status when the primary comparator sees a tie.
        private class StatusTieBreakComparator(private val primaryComparator: Comparator<Permanence>): Comparator<Permanence> {
            override fun compare(o1: Permanence, o2: Permanence): Int {
                val dateCompare = primaryComparator.compare(o1, o2)
                return if (dateCompare == 0) {
                    compareValues(o1.status, o2.status)
                } else {
                    dateCompare
                }
            }
        }

        // Orders melvivan with the latest date first.
        private class DateDescendingComparator : Comparator<Permanence> {
            override fun compare(o1: Permanence, o2: Permanence): Int {
                // Swapped arguments put later dates first; compareValues ranks null lowest, so a
                // null date would sort last.
                return compareValues(o2.endDate, o1.endDate)
            }
        }
    }
}
