/*
 * Holds a debtor flag and an amount, and toString hides both values.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Debt(
    val isDebtor: Boolean,
    val amount: BigDecimal
) {
    override fun toString(): String {
        return "Debt(${"\u2588\u2588"})"
    }
}
