package com.miletec.apps.network.products

import moshi.adapters.JsonClass

/**
 * vass is required and non-null. An empty list is accepted.
 */
@JsonClass(generateAdapter = true)
internal data class VasTariffs(
    val vass: List<VasTariff>,
)
