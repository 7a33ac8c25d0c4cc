/*
 * Gson serializers for the shared blocks of each sync event. Each call builds a fresh JsonObject
 * and adds a fixed set of keys, but only when the source is non-null. The key names are what the
 * server reads, so renaming one changes the payload. JsonObject.addProperty stores JSON null for a
 * null string or number, so a missing value still appears under its key.
 */
package com.zalrobex.sdk.core.repository.server.serializer

import com.zalrobex.weplansdk.ClientInfo
import com.zalrobex.weplansdk.DeviceInfo
import com.zalrobex.weplansdk.NetworkInfo
import com.zalrobex.weplansdk.SyncInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/*
 * The blocks SdkSyncEventSerializer adds to every event, each a flat JSON object. A null source
 * gives an empty object, as in SdkSyncAppHostInfoSerializer.
 */

/** The "sdk" block. */
internal class SdkSyncClientInfoSerializer : JsonSerializer<ClientInfo> {
    override fun serialize(src: ClientInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val json = JsonObject()
        src?.apply {
            json.addProperty("sdkVersion", sdkVersion)
            json.addProperty("clientId", clientId)
            // Sent under the same "idWeplanAccount" key that UserResponse reads from the login
            // answer.
            json.addProperty("idWeplanAccount", weplanAccountId)
        }
        return json
    }
}

/** The "sync" block. */
internal class SdkSyncSyncInfoSerializer : JsonSerializer<SyncInfo> {
    override fun serialize(src: SyncInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val json = JsonObject()
        src?.apply {
            json.addProperty("timestamp", syncDate.millis)
            // toLocalDate keeps the millis but takes the device's current zone, so the zone sent
            // is the one at serialization time. For example, a date stored with "Europe/Madrid" on
            // a device now set to "UTC" is sent with "UTC".
            json.addProperty("timezone", syncDate.toLocalDate().timezone)
            json.addProperty("syncId", syncId)
        }
        return json
    }
}

/** The "network" block. */
internal class SdkSyncNetworkInfoSerializer : JsonSerializer<NetworkInfo> {
    override fun serialize(src: NetworkInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val json = JsonObject()
        src?.apply {
            json.addProperty("simOperator", simOperator)
            json.addProperty("networkOperator", networkOperator)
            json.addProperty("connectionType", connectionType.value)
        }
        return json
    }
}

/** The "deviceInfo" block. */
internal class SdkSyncDeviceInfoSerializer : JsonSerializer<DeviceInfo> {
    override fun serialize(src: DeviceInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val json = JsonObject()
        src?.apply {
            json.addProperty("manufacturer", manufacturer)
            json.addProperty("model", model)
            json.addProperty("osVersion", osVersion)
            json.addProperty("osSdk", osSdk)
        }
        return json
    }
}
