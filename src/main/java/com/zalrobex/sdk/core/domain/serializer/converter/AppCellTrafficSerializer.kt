/*
 * Writes per-app cellular traffic as a flat JSON object; the conversion runs only one way, since
 * deserialize always returns null.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppCellTraffic
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class AppCellTrafficSerializer: ItemSerializer<AppCellTraffic> {

    override fun serialize(src: AppCellTraffic,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            // The uid property is written under the appUid key, so readers must look for appUid.
            addProperty("appUid", src.uid)
            addProperty("appName", src.appName)
            addProperty("appPackage", src.appPackage)
            addProperty("bytesIn", src.bytesIn)
            addProperty("bytesOut", src.bytesOut)
            // Both network type and coverage come from the one connection value, each written as
            // its integer value.
            addProperty("networkType", src.connection.value)
            addProperty("coverageType", src.connection.coverage.value)
            addProperty("duration", src.duration)
            addProperty("granularity", src.granularity)
        }
    }

    override fun deserialize(json: JsonElement?,
                             type: Type?,
                             context: JsonDeserializationContext?): AppCellTraffic? {
        // Reading back is not supported: any input, including valid JSON, yields null.
        return null
    }
}
