/*
 * Converts a ConnectionInfo to and from a flat JSON object holding its registration flag,
 * connection status code and timestamp in milliseconds. serialize writes all three from the
 * source. deserialize wraps the object in a private ConnectionInfo whose fields are read once, at
 * construction, and each field falls back to a default when its key is missing.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellConnectionStatus
import com.zalrobex.weplansdk.ConnectionInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class CellConnectionInfoSerializer : ItemSerializer<ConnectionInfo> {

    override fun serialize(
        src: ConnectionInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            val json = JsonObject()
            json.addProperty(Keys.registeredKey, it.isRegistered)
            json.addProperty(Keys.connectionStatusKey, it.connectionStatus.value)
            json.addProperty(Keys.timestampKey, it.date.millis)
            json
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConnectionInfo? {
        return json?.let {
            // A null element returns null, while any element that is not a JSON object, such as an
            // array, makes this cast throw ClassCastException.
            JsonCellConnectionInfo(it as JsonObject)
        }
    }

    private object Keys {
        const val registeredKey = "registered"
        const val connectionStatusKey = "connectionStatus"
        const val timestampKey = "timestamp"
    }

    private class JsonCellConnectionInfo(json: JsonObject) : ConnectionInfo {

        /**
         * The defaults for missing keys are false, Unknown and WeplanDate(0), so an empty object
         * reads back as an unregistered connection with unknown status at epoch zero.
         */
        override val isRegistered = json[Keys.registeredKey]?.asBoolean ?: false
        override val connectionStatus = json[Keys.connectionStatusKey]?.asInt?.let {
            CellConnectionStatus.fromValue(it)
        } ?: CellConnectionStatus.Unknown
        override val date =
            json[Keys.timestampKey]?.asLong?.let { WeplanDate(it) } ?: WeplanDate(0)
    }
}
