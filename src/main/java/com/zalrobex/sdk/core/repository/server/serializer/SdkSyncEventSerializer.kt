/*
 * Builds the JSON for one sync event. A KPI-specific serializer writes the event's data first, and
 * five nested sections for sdk, sync, network, app and device info are then added. Each section is
 * made by passing the same event object to a shared Gson instance with a different declared type,
 * so Gson picks the serializer registered for that exact type. The data serializer is looked up
 * once per instance from the KPI metadata given to the constructor.
 */
package com.zalrobex.sdk.core.repository.server.serializer

import com.zalrobex.sdk.core.domain.api.serializer.CustomKpiSerializerProvider
import com.zalrobex.weplansdk.AppHostInfo
import com.zalrobex.weplansdk.ClientInfo
import com.zalrobex.weplansdk.DeviceInfo
import com.zalrobex.weplansdk.KpiData
import com.zalrobex.weplansdk.KpiMetadata
import com.zalrobex.weplansdk.NetworkInfo
import com.zalrobex.weplansdk.SyncEvent
import com.zalrobex.weplansdk.SyncInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class SdkSyncEventSerializer<EVENT: SyncEvent<DATA>, DATA: KpiData>(
    kpiMetadata: KpiMetadata<*, DATA>
): JsonSerializer<EVENT> {

    companion object {
        /**
         * registerTypeAdapter matches the exact declared type, so these serializers run only when
         * toJsonTree is given these interface classes.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(ClientInfo::class.java, SdkSyncClientInfoSerializer())
            .registerTypeAdapter(SyncInfo::class.java, SdkSyncSyncInfoSerializer())
            .registerTypeAdapter(NetworkInfo::class.java, SdkSyncNetworkInfoSerializer())
            .registerTypeAdapter(AppHostInfo::class.java, SdkSyncAppHostInfoSerializer())
            .registerTypeAdapter(DeviceInfo::class.java, SdkSyncDeviceInfoSerializer())
            .create()
    }

    /**
     * Unchecked cast; a serializer built for another data type fails only when serialize is
     * called.
     */
    private val dataSerializer: JsonSerializer<DATA> =
        CustomKpiSerializerProvider.from(kpiMetadata).serializer as JsonSerializer<DATA>

    override fun serialize(
        src: EVENT,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {

        // Get data serializer element
        val jsonObject = dataSerializer.serialize(src.data, typeOfSrc, context) as JsonObject

        // Add the other info objects, each written by its own serializer
        with(jsonObject) {
            // JsonObject.add replaces an existing member, so a data field named "sdk" or any later
            // key is overwritten by the section.
            add("sdk", gson.toJsonTree(src, ClientInfo::class.java))
            add("sync", gson.toJsonTree(src, SyncInfo::class.java))
            add("network", gson.toJsonTree(src, NetworkInfo::class.java))
            add("app", gson.toJsonTree(src, AppHostInfo::class.java))
            add("deviceInfo", gson.toJsonTree(src, DeviceInfo::class.java))
        }

        return jsonObject
    }
}
