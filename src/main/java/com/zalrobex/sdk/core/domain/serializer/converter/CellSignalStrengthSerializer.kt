/*
 * Writes a CellSignalStrength as a JSON object holding its dbm and asuLevel values; this class has
 * no matching read side.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.weplansdk.CellSignalStrength
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class CellSignalStrengthSerializer: JsonSerializer<CellSignalStrength> {

    /**
     * Property names used in the JSON output.
     */
    object Keys {
        val dbmKey = "dbm"
        val asuLevelKey = "asuLevel"
        val levelKey = "level"
    }

    /**
     * A strength whose dbm and asuLevel are both Int.MAX_VALUE serializes to an empty object {}.
     */
    override fun serialize(src: CellSignalStrength, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()

        // Int.MAX_VALUE marks a value that is not available
        if (src.dbm != Int.MAX_VALUE) {
            json.addProperty(Keys.dbmKey, src.dbm)
        }

        if (src.asuLevel != Int.MAX_VALUE) {
            json.addProperty(Keys.asuLevelKey, src.asuLevel)
        }

        return json
    }
}
