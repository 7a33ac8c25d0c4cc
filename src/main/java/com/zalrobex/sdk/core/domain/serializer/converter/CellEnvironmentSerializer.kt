/*
 * Converts a CellDataContainer, which holds one primary cell and two lists of secondary and
 * secondary neighbour cells, to and from a JSON object. All cell conversion goes through one Gson
 * from GsonFactory, created lazily and shared by all instances. A TypeToken keeps the list element
 * type so that lists read back as cells. The primary cell is always written, while each list is
 * written only when it is non-empty. On reading, absent keys become Cell.Empty or empty lists, so
 * an empty list and a missing one give the same result.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.Cell
import com.zalrobex.weplansdk.CellDataContainer
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellSignalStrength
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class CellEnvironmentSerializer : ItemSerializer<CellDataContainer> {

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic list argument at runtime, which a
         * plain List class would lose.
         */
        private val cellListType = object : TypeToken<List<Cell<CellIdentity, CellSignalStrength>>>() {}.type
        private val cellListSerializerLazy = lazy { GsonFactory.create(listOf(Cell::class.java)) }
        private val cellListSerializer by cellListSerializerLazy
    }

    override fun serialize(src: CellDataContainer?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val json = JsonObject()

            val primaryCellJson = cellListSerializer.toJsonTree(it.primaryCell, Cell::class.java)
            json.add("primaryCell", primaryCellJson)

            val secondaryCellsJson = it.secondaryCells.takeIf { secondaryCells ->
                secondaryCells.isNotEmpty()
            }?.let { nonEmptyList ->
                cellListSerializer.toJsonTree(nonEmptyList, cellListType)
            }

            if (secondaryCellsJson != null) {
                json.add("secondaryCells", secondaryCellsJson)
            }

            val secondaryNeighbourCellsJson = it.secondaryNeighbourCells.takeIf { secondaryNeighbourCells ->
                secondaryNeighbourCells.isNotEmpty()
            }?.let { nonEmptyList ->
                cellListSerializer.toJsonTree(nonEmptyList, cellListType)
            }

            if (secondaryNeighbourCellsJson != null) {
                json.add("secondaryNeighbourCells", secondaryNeighbourCellsJson)
            }

            json
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellDataContainer? {
        return json?.let {
            // Any element that is not a JSON object makes this cast throw ClassCastException.
            JsonCellEnvironment(it as JsonObject)
        }
    }

    private class JsonCellEnvironment(json: JsonObject): CellDataContainer {

        /**
         * Gson returns null for a null tree, so a missing primaryCell key ends in Cell.Empty
         * instead of an exception.
         */
        override val primaryCell: Cell<CellIdentity, CellSignalStrength> = cellListSerializer.fromJson(
            json.get("primaryCell")?.asJsonObject,
            Cell::class.java
        ) as Cell<CellIdentity, CellSignalStrength>? ?: Cell.Empty

        /**
         * When the key is present it must hold an array, because asJsonArray on any other element
         * type throws.
         */
        override val secondaryCells: List<Cell<CellIdentity, CellSignalStrength>> = json.get("secondaryCells")?.asJsonArray?.let {
            cellListSerializer.fromJson<List<Cell<CellIdentity, CellSignalStrength>>>(it, cellListType)
        }  ?: emptyList()

        override val secondaryNeighbourCells: List<Cell<CellIdentity, CellSignalStrength>> = json.get("secondaryNeighbourCells")?.asJsonArray?.let {
            cellListSerializer.fromJson<List<Cell<CellIdentity, CellSignalStrength>>>(it, cellListType)
        }  ?: emptyList()

    }

}
