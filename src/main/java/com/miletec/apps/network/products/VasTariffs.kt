/*
 * Wraps the vass list; the annotation lets Moshi find VasTariffsJsonAdapter.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VasTariffs(
    val vass: List<VasTariff>,
)
