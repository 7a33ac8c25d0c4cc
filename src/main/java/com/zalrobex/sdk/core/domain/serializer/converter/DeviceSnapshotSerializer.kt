/*
 * Converts DeviceData snapshots to and from a flat Gson JsonObject. Serialization writes the
 * scalar fields directly and hands the five nested info objects to a shared, lazily built Gson
 * instance. Deserialization wraps the JsonObject in JsonDeviceSnapshot, which parses each property
 * only when it is first read and then caches it. Both directions use the same property keys, so a
 * key renamed in serialize must also be renamed in JsonDeviceSnapshot.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.CpuInfo
import com.zalrobex.weplansdk.DataSaverState
import com.zalrobex.weplansdk.DeviceData
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.IdleInfo
import com.zalrobex.weplansdk.MemoryInfo
import com.zalrobex.weplansdk.PowerSaverState
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.StorageInfo
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class DeviceSnapshotSerializer : ItemSerializer<DeviceData> {

    companion object {
        /**
         * Built once on first use and shared by serialize and every JsonDeviceSnapshot, so nested
         * info types are written and read with the same Gson configuration.
         */
        val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    CpuInfo::class.java,
                    MemoryInfo::class.java,
                    StorageInfo::class.java,
                    BatteryInfo::class.java,
                    IdleInfo::class.java
                )
            )
        }
    }

    override fun serialize(
        src: DeviceData?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null snapshot gives null rather than an empty object, which mirrors deserialize
        // returning null for null input.
        if (src == null) return null

        val json = JsonObject()
        // The date is stored as its millis long, and JsonDeviceSnapshot rebuilds a WeplanDate from
        // that same long.
        json.addProperty("timestamp", src.timestamp.millis)
        json.addProperty("deviceUpMillis", src.deviceUpMillis)

        // Passing the explicit class makes Gson use the declared type rather than the runtime
        // class of the value when building the tree.
        json.add("memory", gson.toJsonTree(src.memory, MemoryInfo::class.java))
        json.add("storage", gson.toJsonTree(src.storage, StorageInfo::class.java))
        json.add("battery", gson.toJsonTree(src.battery, BatteryInfo::class.java))
        json.add("cpu", gson.toJsonTree(src.cpu, CpuInfo::class.java))
        json.add("idle", gson.toJsonTree(src.idle, IdleInfo::class.java))

        json.addProperty("powerSaverMode", src.powerSaverMode)
        json.addProperty("hostAppActive", src.hostAppActive)
        json.addProperty("screenOn", src.screenOn)
        // The enum is written as its numeric value and read back through DataSaverState.fromValue,
        // so changing an enum's value breaks stored data.
        json.addProperty("dataSaver", src.dataSaver.value)

        return json
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DeviceData? = if (json == null) null else JsonDeviceSnapshot(json as JsonObject)

    /**
     * Each property is a lazy delegate over the wrapped JsonObject, so a malformed value surfaces
     * only when that property is first read, not when deserialize returns.
     */
    class JsonDeviceSnapshot(json: JsonObject) : DeviceData {

        override val timestamp: WeplanDate by lazy {
            // A missing key falls back to WeplanDate(0), and a missing deviceUpMillis falls back
            // to 0.
            json.get("timestamp")?.let { WeplanDate(it.asLong) } ?: WeplanDate(0)
        }
        override val deviceUpMillis: Long by lazy {
            json.get("deviceUpMillis")?.asLong ?: 0
        }
        override val memory: MemoryInfo by lazy {
            // Nested objects are decoded with the shared gson and the same classes used when they
            // were written.
            gson.fromJson(json.G("memory"), MemoryInfo::class.java)
        }
        override val storage: StorageInfo by lazy {
            gson.fromJson(json.G("storage"), StorageInfo::class.java)
        }
        override val cpu: CpuInfo by lazy {
            gson.fromJson(json.G("cpu"), CpuInfo::class.java)
        }
        override val battery: BatteryInfo by lazy {
            gson.fromJson(json.G("battery"), BatteryInfo::class.java)
        }
        override val idle: IdleInfo by lazy {
            gson.fromJson(json.G("idle"), IdleInfo::class.java)
        }
        override val powerSaverMode: Boolean by lazy {
            // Missing powerSaverMode and screenOn fall back to the flag of their Unknown states,
            // while a missing hostAppActive falls back to plain false.
            json.get("powerSaverMode")?.a() ?: PowerSaverState.Unknown.isEnabled
        }
        override val screenOn: Boolean by lazy {
            json.get("screenOn")?.a() ?: ScreenState.UNKNOWN.isOn
        }
        override val hostAppActive: Boolean by lazy {
            json.get("hostAppActive")?.a() ?: false
        }
        override val dataSaver: DataSaverState by lazy {
            // A missing key yields DataSaverState.Unknown, and a present key is mapped from its
            // int through fromValue.
            json.get("dataSaver")?.let { DataSaverState.fromValue(it.asInt) } ?: DataSaverState.Unknown
        }
    }
}
