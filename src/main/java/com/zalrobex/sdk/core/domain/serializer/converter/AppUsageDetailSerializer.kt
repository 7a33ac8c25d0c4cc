/*
 * Writes an app's usage breakdown as one flat JSON object through JsonPropertyUtils.add, and
 * supports only this direction, since deserialize always returns null. The three app identity keys
 * come first. They are followed by groups of four values (bytes in, bytes out, usage time and
 * launches) for each of Wi-Fi, 2G, 3G, 4G and unknown mobile networks, giving 23 keys in all.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppUsage2
import com.zalrobex.weplansdk.JsonPropertyUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class AppUsageDetailSerializer: ItemSerializer<AppUsage2> {

    override fun serialize(src: AppUsage2, type: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {

            // Every property goes through JsonPropertyUtils.add rather than addProperty, so the
            // way each value is written is decided by that helper.
            JsonPropertyUtils.add(this, "appUid", src.appUid)
            JsonPropertyUtils.add(this, "appPackage", src.appPackage)
            JsonPropertyUtils.add(this, "appName", src.appName)

            JsonPropertyUtils.add(this, "bytesInWifi", src.bytesInWifi)
            JsonPropertyUtils.add(this, "bytesOutWifi", src.bytesOutWifi)
            JsonPropertyUtils.add(this, "timeUsageWifi", src.timeUsageWifi)
            JsonPropertyUtils.add(this, "launchesWifi", src.launchesWifi)

            JsonPropertyUtils.add(this, "bytesIn2G", src.bytesIn2G)
            JsonPropertyUtils.add(this, "bytesOut2G", src.bytesOut2G)
            JsonPropertyUtils.add(this, "timeUsage2G", src.timeUsage2G)
            JsonPropertyUtils.add(this, "launches2G", src.launches2G)

            JsonPropertyUtils.add(this, "bytesIn3G", src.bytesIn3G)
            JsonPropertyUtils.add(this, "bytesOut3G", src.bytesOut3G)
            JsonPropertyUtils.add(this, "timeUsage3G", src.timeUsage3G)
            JsonPropertyUtils.add(this, "launches3G", src.launches3G)

            JsonPropertyUtils.add(this, "bytesIn4G", src.bytesIn4G)
            JsonPropertyUtils.add(this, "bytesOut4G", src.bytesOut4G)
            JsonPropertyUtils.add(this, "timeUsage4G", src.timeUsage4G)
            JsonPropertyUtils.add(this, "launches4G", src.launches4G)

            // Each key repeats the name of its property, so the last key of this group is
            // launchesUsageMobileUnknown, not launchesMobileUnknown; readers must match it
            // exactly.
            JsonPropertyUtils.add(this, "bytesInMobileUnknown", src.bytesInMobileUnknown)
            JsonPropertyUtils.add(this, "bytesOutMobileUnknown", src.bytesOutMobileUnknown)
            JsonPropertyUtils.add(this, "timeUsageMobileUnknown", src.timeUsageMobileUnknown)
            JsonPropertyUtils.add(this, "launchesUsageMobileUnknown", src.launchesUsageMobileUnknown)

        }
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): AppUsage2? {
        return null
    }
}
