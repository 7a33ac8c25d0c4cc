/*
 * Groups three non-null lists of permanence info, vass, devices and products, for JSON exchange
 * through Moshi.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Melvivan(
    val vass: List<PermanenceInfo.VasPermanenceInfo>,
    val devices: List<PermanenceInfo.DevicePermanenceInfo>,
    val products: List<PermanenceInfo.ProductPermanenceInfo>,
)
