/*
 * Wraps a list of FinancedDevice entries, read and written by SoltaLiaJsonAdapter.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoltaLia(
    val soltaLia: List<FinancedDevice>
)
