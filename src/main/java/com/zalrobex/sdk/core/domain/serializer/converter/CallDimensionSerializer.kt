/*
 * Converts a call record, with its time, call status and cell, to and from JSON. The date and
 * status are written as plain numbers. The cell goes through a separate Gson that GsonFactory
 * builds lazily, once, for Cell2, and both directions share it. The nested CallDimension reads
 * each key at construction and uses the matching value of CallDimension.Empty for any key that is
 * missing.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.Cell2
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellSignalStrength
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CallDimensionSerializer: ItemSerializer<com.zalrobex.weplansdk.CallDimension> {

    override fun serialize(src: com.zalrobex.weplansdk.CallDimension?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                // The date is stored as its millis value and rebuilt with WeplanDate(millis) when
                // read.
                addProperty(Keys.date, it.date.millis)
                addProperty(Keys.callStatus, it.callStatus.value)
                // Passing Cell2::class.java makes the cell adapter serialize by the declared Cell2
                // type rather than by the runtime class.
                add(Keys.cell, typeAdapter.toJsonTree(it.cell, Cell2::class.java))
            }
        }
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): com.zalrobex.weplansdk.CallDimension? {
        return json?.let { CallDimension(it as JsonObject) }
    }

    class CallDimension(json: JsonObject): com.zalrobex.weplansdk.CallDimension {

        override val date: WeplanDate = json.get(Keys.date)?.let { WeplanDate(it.asLong) } ?: com.zalrobex.weplansdk.CallDimension.Empty.date
        override val callStatus: CallStatus = json.get(Keys.callStatus)?.asInt?.let { CallStatus.fromValue(it) } ?: com.zalrobex.weplansdk.CallDimension.Empty.callStatus
        /**
         * fromJson only knows the raw Cell2 class, so the result is cast to the parameterised
         * type. A cell key holding a non-object value throws at asJsonObject.
         */
        @Suppress("UNCHECKED_CAST")
        override val cell: Cell2<CellIdentity, CellSignalStrength> = json.get(Keys.cell)
            ?.asJsonObject
            ?.let { typeAdapter.fromJson(it, Cell2::class.java) as Cell2<CellIdentity, CellSignalStrength> }
            ?: com.zalrobex.weplansdk.CallDimension.Empty.cell
    }

    companion object {

        object Keys {
            const val date: String = "date"
            const val callStatus: String = "call_status"
            const val cell: String = "cell"
        }

        private val typeAdapter: Gson by lazy {
            GsonFactory.create(listOf(Cell2::class.java))
        }

    }

}
