/*
 * Lists the tariff states; the two flags are computed lazily, once per constant.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TariffStatus {
    ACTIVE,
    EXPIRED,
    INACTIVE,
    UNKNOWN;

    val isExpired: Boolean by lazy { this == EXPIRED }
    val isActive: Boolean by lazy { this == ACTIVE }
}
