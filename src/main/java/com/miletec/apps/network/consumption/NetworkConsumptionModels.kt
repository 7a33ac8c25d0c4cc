/*
 * Flattens a ConsumptionSummary into one domain Consumption per consumption entry, copying the
 * summary's productId and date range into each; cost entries are not used.
 */
package com.miletec.apps.network.consumption

import com.miletec.apps.domain.consumption.Consumption

/**
 * An empty consumption list gives an empty result. A missing usage becomes usageType UNKNOWN with
 * usage -1, so an entry with usage null and amount 5 maps to amount 5, usage -1, UNKNOWN, while
 * usage 120 maps to 120 with KNOWN.
 */
fun ConsumptionSummary.toConsumptionList(): List<Consumption> = consumption.map { entry ->
    Consumption(
        productId = productId,
        amount = entry.amount,
        usageType = if (entry.usage == null) Consumption.UsageType.UNKNOWN else Consumption.UsageType.KNOWN,
        usage = entry.usage ?: -1L,
        type = when (entry.type) {
            // This when has no else branch, so adding a constant to the network Type stops
            // compilation until the new constant is mapped here.
            ConsumptionSummary.ConsumptionEntry.Type.MOBILE_DATA -> Consumption.Type.MOBILE_DATA
            ConsumptionSummary.ConsumptionEntry.Type.MOBILE_CALL -> Consumption.Type.MOBILE_CALL
            ConsumptionSummary.ConsumptionEntry.Type.LANDLINE_TO_MOBILE -> Consumption.Type.LANDLINE_TO_MOBILE
            ConsumptionSummary.ConsumptionEntry.Type.LANDLINE_TO_LANDLINE -> Consumption.Type.LANDLINE_TO_LANDLINE
        },
        fromDate = fromDate,
        toDate = toDate,
        sharedUsage = entry.otherSharedUsage
    )
}
