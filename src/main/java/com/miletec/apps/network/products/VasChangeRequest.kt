/*
 * Holds the required tariffId that VasChangeRequestJsonAdapter reads and writes.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VasChangeRequest(
    val tariffId: String
)
