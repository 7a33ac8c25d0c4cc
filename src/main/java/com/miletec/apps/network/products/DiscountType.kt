/*
 * Lists the three discount kinds a DiscountInfo can carry.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DiscountType {
    FIXED, PERCENTAGE, UNKNOWN
}
