/*
 * Moshi models for a product's consumption summary over a period, holding usage entries and cost
 * entries. Each class gets a generated adapter. The JSON keys "from" and "to" fill fromDate and
 * toDate.
 */
package com.miletec.apps.network.consumption

import androidx.annotation.Keep
import java.math.BigDecimal
import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsumptionSummary(
    val productId: String,
    val consumption: List<ConsumptionEntry>,
    val cost: List<CostEntry>,
    @Json(name = "from")
    val fromDate: Date,
    @Json(name = "to")
    val toDate: Date,
) {

    /**
     * amount is required when decoding. usage and otherSharedUsage may be null or absent.
     */
    @JsonClass(generateAdapter = true)
    data class ConsumptionEntry(
        val type: Type,
        val amount: Long,
        val usage: Long?,
        val otherSharedUsage: Long?,
    ) {

        /**
         * Moshi matches enum constants by name, so a type string not listed here makes decoding
         * fail.
         */
        enum class Type {
            MOBILE_DATA,
            MOBILE_CALL,
            LANDLINE_TO_MOBILE,
            LANDLINE_TO_LANDLINE
        }

    }

    @JsonClass(generateAdapter = true)
    @Keep
    data class CostEntry(
        val type: Type,
        val cost: BigDecimal,
        val usage: Long?,
    ) {

        /**
         * The same name matching applies here, so any new cost type from the server needs a
         * constant in this list.
         */
        enum class Type {
            CALL,
            INTERNATIONAL_CALL,
            SPECIAL_CALL,
            ROAMING_CALL,
            SMS,
            MMS,
            ROAMING_DATA,
            DATA,
            SERVICE,
            FEE,
            RECURRENT_BONUS,
            NO_RECURRENT_BONUS,
            PREMIUM_SMS,
            PREMIUM_VOICE,
            ROAMING_UE_DATA,
            ROAMING_UE_SMS,
            ROAMING_UE_VOICE,
            SPECIAL_SMS,
            OTHER,
        }

        /**
         * Returns true only for the recurring and non-recurring bonus types. For example, a FEE or
         * OTHER entry gives false.
         */
        fun isBonus(): Boolean {
            return type == Type.RECURRENT_BONUS || type == Type.NO_RECURRENT_BONUS
        }

    }

}
