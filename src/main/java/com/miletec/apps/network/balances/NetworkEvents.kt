/*
 * Lists usage and purchase events, each with a type, amount, date, cost with taxes, unit and
 * target.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

/**
 * With this annotation, Moshi looks for a JSON adapter class named after this type.
 */
@JsonClass(generateAdapter = true)
data class NetworkEvents(
    val events: List<NetworkEvent>
) {
    data class NetworkEvent(
        val type: Type,
        val amount: Long,
        val date: Date,
        val costWithTaxes: BigDecimal,
        val unit: NetworkEventsUnitType,
        val target: String
    ) {
        enum class Type {
            DATA,
            CALL,
            SMS,
            BONUS_PURCHASE,
            PLAN_PURCHASE,
            MANUAL_RECHARGE,
            RECURRING_RECHARGE,
            BONUS_AUTORENEWAL,
            PLAN_AUTORENEWAL
        }
    }
}
