/*
 * Serializes a CellData as the cell's own JSON from CellSerializer, extended with the cell id and
 * the user location when a location is known. Reading goes the other way: CellSerializer rebuilds
 * the cell from the same object, the optional userLocation is parsed separately, and
 * CellDataMapper joins the two. Both helpers sit in the companion behind lazy delegates, so they
 * are built on first use and shared by every instance.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellDataMapper
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.Location2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class CellDataSerializer : ItemSerializer<CellData> {

    companion object {
        private val cellSerializerLazy = lazy { CellSerializer() }
        private val locationSerializerLazy = lazy { GsonFactory.create(listOf(Location2::class.java)) }
        private val cellSerializer by cellSerializerLazy
        private val locationSerializer by locationSerializerLazy
    }

    override fun serialize(
        src: CellData?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            val cellJson = cellSerializer.serialize(
                src.cell,
                typeOfSrc,
                context
            ) as JsonObject

            // With a null location neither cellId nor userLocation is written, so when that JSON
            // is read back the location passed to the mapper is null.
            it.location?.let { location ->
                cellJson.addProperty("cellId", it.cellId)
                cellJson.add(
                    "userLocation",
                    locationSerializer.toJsonTree(location, Location2::class.java)
                )
            }

            cellJson
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CellData? {
        val jsonCell = json as JsonObject?
        return jsonCell?.let { castedJsonCell ->
            cellSerializer.deserialize(
                castedJsonCell,
                typeOfT,
                context
            )?.let { cell ->
                val location = castedJsonCell
                    .get("userLocation")
                    ?.asJsonObject?.let { it1 ->
                        locationSerializer.fromJson(it1, Location2::class.java)
                    }

                // If CellSerializer cannot rebuild the cell, this step is never reached and the
                // method returns null; a missing userLocation key simply passes a null location
                // here.
                CellDataMapper.map(cell, location)
            }
        }
    }
}
