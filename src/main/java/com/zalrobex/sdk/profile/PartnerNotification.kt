/*
 * Maps serialized strings to notification kinds; get returns None for any string without an exact
 * match.
 */
package com.zalrobex.sdk.profile

enum class PartnerNotification(val serialization: String) {
    None("none"),
    Start("start"),
    Background("background"),
    Coverage("coverage"),
    Throughput("throughput");

    companion object {
        fun get(value: String) =
            values().firstOrNull { it.serialization == value } ?: None
    }

}
