/*
 * Converts CDMA signal strength to and from JSON by extending the generic cell signal output.
 * serialize first lets CellSignalStrengthSerializer build the shared fields. It then adds the CDMA
 * and EVDO readings, skipping any reading equal to Int.MAX_VALUE. The nested reader checks each
 * key with has(), so an omitted reading comes back as that field's default and a present one is
 * read as an Int.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CdmaCellSignalStrengthSerializer: ItemSerializer<com.zalrobex.weplansdk.CdmaCellSignalStrength> {
    override fun serialize(src: com.zalrobex.weplansdk.CdmaCellSignalStrength, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A new CellSignalStrengthSerializer is made on every call; its output must be a
        // JsonObject for the cast below to succeed.
        val jsonSerializer = CellSignalStrengthSerializer()
        val json = jsonSerializer.serialize(src, typeOfSrc, context) as JsonObject
        return json.apply {
            // Int.MAX_VALUE marks an unavailable reading. For example, cdmaDbm = -85 is written as
            // cdmadbm: -85, while Int.MAX_VALUE leaves the key out and is read back as
            // Int.MAX_VALUE.
            if (src.cdmaDbm != Int.MAX_VALUE) { addProperty("cdmadbm", src.cdmaDbm) }
            if (src.cdmaEcio != Int.MAX_VALUE) { addProperty("cdmaEcio", src.cdmaEcio) }
            if (src.cdmaLevel != Int.MAX_VALUE) { addProperty("cdmaLevel", src.cdmaLevel) }
            if (src.evdoDbm != Int.MAX_VALUE) { addProperty("evdoDbm", src.evdoDbm) }
            if (src.evdoEcio != Int.MAX_VALUE) { addProperty("evdoEcio", src.evdoEcio) }
            if (src.evdoLevel != Int.MAX_VALUE) { addProperty("evdoLevel", src.evdoLevel) }
            if (src.evdoSnr != Int.MAX_VALUE) { addProperty("evdoSnr", src.evdoSnr) }
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): com.zalrobex.weplansdk.CdmaCellSignalStrength {
        // Any element that is not a JSON object throws at the cast.
        return CdmaCellSignalStrength(json as JsonObject)
    }

    class CdmaCellSignalStrength(jsonObject: JsonObject): com.zalrobex.weplansdk.CdmaCellSignalStrength {
        /**
         * The key is lowercase cdmadbm here and in serialize, so both must change together.
         */
        override val cdmaDbm: Int = if (jsonObject.has("cdmadbm")) jsonObject.get("cdmadbm").asInt else Int.MAX_VALUE
        override val cdmaEcio: Int = if (jsonObject.has("cdmaEcio")) jsonObject.get("cdmaEcio").asInt else Int.MAX_VALUE
        override val cdmaLevel: Int = if (jsonObject.has("cdmaLevel")) jsonObject.get("cdmaLevel").asInt else Int.MAX_VALUE
        override val evdoDbm: Int = if (jsonObject.has("evdoDbm")) jsonObject.get("evdoDbm").asInt else Int.MAX_VALUE
        override val evdoEcio: Int = if (jsonObject.has("evdoEcio")) jsonObject.get("evdoEcio").asInt else Int.MAX_VALUE
        override val evdoLevel: Int = if (jsonObject.has("evdoLevel")) jsonObject.get("evdoLevel").asInt else 0
        override val evdoSnr: Int = if (jsonObject.has("evdoSnr")) jsonObject.get("evdoSnr").asInt else Int.MAX_VALUE
        override val signalLevel: Int = if (jsonObject.has(CellSignalStrengthSerializer.Keys.dbmKey)) jsonObject.get(CellSignalStrengthSerializer.Keys.dbmKey).asInt  else Int.MAX_VALUE
        override val bitErrorRate: Int = if (jsonObject.has(CellSignalStrengthSerializer.Keys.asuLevelKey)) jsonObject.get(CellSignalStrengthSerializer.Keys.asuLevelKey).asInt  else 99
        private val level: Int = if (jsonObject.has(CellSignalStrengthSerializer.Keys.levelKey)) jsonObject.get(CellSignalStrengthSerializer.Keys.levelKey).asInt  else Int.MAX_VALUE
    }
}
