/*
 * Immutable value pairing a months count with a BigDecimal penalty, compared by value.
 */
package com.miletec.apps.network.devices

import java.math.BigDecimal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkFeeTerm(val months: Int, val penalty: BigDecimal)
