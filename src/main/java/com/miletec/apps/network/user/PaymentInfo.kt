/*
 * Holds the four string parts of a payment account read from JSON, mapping control_digit to
 * controlDigit, and its toString hides all values.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentInfo(
    val entity: String,
    val subsidiary: String,
    @Json(name = "control_digit") val controlDigit: String,
    val number: String
) {
    override fun toString() = "PaymentInfo(\u2588\u2588)"
}
