/*
 * Serializes a LocationCell by taking the base JSON object from an EventualDatableKpiSerializer
 * with secondary cells turned off. It then adds the verified-cell flag, the latest carrier cell as
 * a Cell2 and any secondary cells, using a lazily built, shared Gson.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.Cell
import com.zalrobex.weplansdk.Cell2
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.LocationCell
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationCellSyncableSerializer : JsonSerializer<LocationCell> {

    override fun serialize(src: LocationCell?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null src gives null, as does a null base object. The latestCarrierCellData key is left
        // out when that value is null. secondaryCells is written only for a non-empty list.
        return src?.let { data ->
            (kpiSerializer.serialize(data, typeOfSrc, context) as JsonObject?)?.apply {
                addProperty("verifiedCell", data.isVerifiedCell)
                data.latestCarrierCellData()?.let {
                    add("latestCarrierCellData", gson.toJsonTree(it, Cell2::class.java))
                }

                data.secondaryCells()
                    .takeIf {
                        it.isNotEmpty()
                    }?.let {
                        add("secondaryCells", gson.toJsonTree(it, Cell.listType().type))
                    }
            }
        }
    }

    companion object {

        /**
         * Secondary cells are off here so that key comes only from serialize, and only when the
         * list is non-empty.
         */
        private val kpiSerializer = EventualDatableKpiSerializer(
            includeSecondaryCells = false
        )

        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    Cell2::class.java,
                    Cell::class.java
                )
            )
        }
    }
}
