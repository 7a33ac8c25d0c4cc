/*
 * Holds a decoded list of detailed consumptions, each with a type, an exact BigDecimal cost, an
 * amount, a date and an optional destination.
 */
package com.miletec.apps.network.consumption

import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

/**
 * Tells Moshi to use an adapter built for this class, so the JSON keys must match these property
 * names.
 */
@JsonClass(generateAdapter = true)
data class NetworkDetailedConsumptions(
    val consumptions: List<NetworkDetailedConsumption>
) {
    data class NetworkDetailedConsumption(
        val type: Type,
        val cost: BigDecimal,
        val amount: Long,
        val date: Date,
        val destination: String?
    ) {
        enum class Type {
            DATA,
            CALL,
            SMS,
            MMS,
            PREMIUM_SERVICES,
            OTHER
        }
    }
}
