/*
 * Wraps a single username for JSON, with toString masking its value.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Username(
    val username: String
) {
    override fun toString(): String {
        return "Username(██)"
    }
}
