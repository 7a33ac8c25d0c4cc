/*
 * Stores storage figures as three long fields (total, free and available) and rebuilds them into a
 * fixed-value StorageInfo. Decoding happens once in the constructor, so the returned object no
 * longer depends on the JSON it came from.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.StorageInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class StorageStatusSerializer : ItemSerializer<StorageInfo> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): StorageInfo? {
        // Non-object input fails the cast with ClassCastException rather than returning null.
        json ?: return null
        return StorageStatus(json as JsonObject)
    }

    override fun serialize(src: StorageInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        src ?: return null
        val json = JsonObject()

        json.apply {
            addProperty("total", src.getTotal())
            addProperty("free", src.getFree())
            addProperty("available", src.getAvailable())
        }
        return json
    }

    private class StorageStatus(json: JsonObject) : StorageInfo {

        /**
         * Each missing key falls back to the matching StorageInfo.Default value. For example,
         * {"total":100} yields a total of 100 plus the default free and available values.
         */
        private val total: Long = json.get("total")?.asLong ?: StorageInfo.Default.getTotal()
        private val free: Long = json.get("free")?.asLong ?: StorageInfo.Default.getFree()
        private val available: Long = json.get("available")?.asLong ?: StorageInfo.Default.getAvailable()

        override fun getTotal(): Long {
            return total
        }

        override fun getFree(): Long {
            return free
        }

        override fun getAvailable(): Long {
            return available
        }

    }
}
