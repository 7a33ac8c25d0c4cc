/*
 * Serializes NetworkDevices on top of a base object from a default DatableKpiSerializer. It adds
 * the optional location, the Wi-Fi data, the IP, the device list with its count and the optional
 * settings. Nested objects go through one lazily built Gson from GsonFactory for the listed types,
 * shared through the companion.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.Location2
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.NetworkDevice
import com.zalrobex.weplansdk.NetworkDevices
import com.zalrobex.weplansdk.NetworkSettings
import com.zalrobex.weplansdk.WifiData2
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class NetworkDevicesSyncableSerializer: JsonSerializer<NetworkDevices> {

    override fun serialize(src: NetworkDevices?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null src gives null. The base result is cast without a null check, so it must be a
        // JsonObject. location and settings are left out when null, while wifiData and ip are
        // always added.
        return src?.let {
            (kpiSerializer.serialize(src, typeOfSrc, context) as JsonObject).apply {
                src.location()?.let { location ->
                    add("location", gson.toJsonTree(location, Location2::class.java))
                }

                add("wifiData", gson.toJsonTree(src.wifiData(), WifiData2::class.java))
                addProperty("ip", src.ip())
                add("devices", gson.toJsonTree(src.devices(), DeviceListToken().type))
                // The count is taken from the same list written under devices, so three devices
                // give devicesCount 3.
                addProperty("devicesCount", src.devices().size)
                src.settings()?.let { settings ->
                    add("settings", gson.toJsonTree(settings, NetworkSettings::class.java))
                }
            }
        }
    }

    /**
     * Gives Gson the NetworkDevice element type, so each device is serialized as that type.
     */
    private class DeviceListToken: TypeToken<List<NetworkDevice>>()

    companion object {

        private val kpiSerializer = DatableKpiSerializer()

        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    Location2::class.java,
                    WifiData2::class.java,
                    NetworkDevice::class.java,
                    NetworkSettings::class.java
                )
            )
        }
    }
}
