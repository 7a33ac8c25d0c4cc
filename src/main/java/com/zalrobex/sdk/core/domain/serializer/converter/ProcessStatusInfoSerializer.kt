/*
 * Converts process status between Gson JSON objects and a nullable ProcessStatus, holding the
 * importance of the app and of the SDK. Null passes through in both directions. Each importance is
 * stored as its integer value and read back through ProcessImportance.from. A missing key becomes
 * ProcessImportance.UNKNOWN.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ProcessImportance
import com.zalrobex.weplansdk.ProcessStatus
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class ProcessStatusInfoSerializer: ItemSerializer<ProcessStatus?> {

    class ProcessStatusInfoData(json: JsonObject): ProcessStatus {
        /**
         * A key that is absent or explicitly set to UNKNOWN reads back the same way, so the two
         * cases cannot be told apart after deserializing.
         */
        override val appImportance: ProcessImportance = json["appImportance"]?.asInt?.let { ProcessImportance.from(it) } ?: ProcessImportance.UNKNOWN
        override val sdkImportance: ProcessImportance = json["sdkImportance"]?.asInt?.let { ProcessImportance.from(it) } ?: ProcessImportance.UNKNOWN
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ProcessStatus? {
        return json?.let { ProcessStatusInfoData(it as JsonObject) }
    }

    override fun serialize(src: ProcessStatus?, typeOfT: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }

        return JsonObject().apply {
            addProperty("appImportance", src.appImportance.value)
            addProperty("sdkImportance", src.sdkImportance.value)
        }
    }
}
