package com.miletec.apps.network.products

import moshi.adapters.JsonClass

/**
 * The vass key is required, but an empty array parses to an empty list.
 */
@JsonClass(generateAdapter = true)
data class VasContracts(val vass: List<VasContract>)
