/*
 * Converts GSM cell identity values, carried as AppEventStats, to and from JSON. Deserialization
 * reads every field eagerly in the constructor, using Int.MAX_VALUE for a missing number and null
 * for a missing operator name. Serialization treats a cid of Int.MAX_VALUE as unknown and then
 * leaves out the keys that depend on it. Whether arfcn and bsic are written depends on
 * SdkFeatureFlags at the moment serialize runs, so the same source can produce different output on
 * different calls.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppEventStats
import com.zalrobex.weplansdk.SdkFeatureFlags
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class GsmCellIdentitySerializer: ItemSerializer<AppEventStats> {

    /**
     * Int.MAX_VALUE is used for any absent numeric field. serialize checks cid against this same
     * value before writing cid, lac, arfcn and bsic.
     */
    private class GsmCellIdentity(jsonObject: JsonObject): AppEventStats {

        override val cid: Int
        override val lac: Int
        override val mcc: Int
        override val mnc: Int
        override val arfcn: Int
        override val bsic: Int

        override val operatorNameShort: String?
        override val operatorNameLong: String?

        init {
            cid = if (jsonObject.has(KEY_CELL_ID)) jsonObject[KEY_CELL_ID].asInt else Int.MAX_VALUE
            lac = if (jsonObject.has(KEY_LAC)) jsonObject[KEY_LAC].asInt else Int.MAX_VALUE
            mcc = if (jsonObject.has(KEY_MCC)) jsonObject[KEY_MCC].asInt else Int.MAX_VALUE
            mnc = if (jsonObject.has(KEY_MNC)) jsonObject[KEY_MNC].asInt else Int.MAX_VALUE
            arfcn = if (jsonObject.has(KEY_ARFCN)) jsonObject[KEY_ARFCN].asInt else Int.MAX_VALUE
            bsic = if (jsonObject.has(KEY_BSIC)) jsonObject[KEY_BSIC].asInt else Int.MAX_VALUE

            operatorNameShort = if (jsonObject.has(KEY_OPERATOR_NAME_SHORT)) jsonObject[KEY_OPERATOR_NAME_SHORT].asString else null
            operatorNameLong =
                if (jsonObject.has(KEY_OPERATOR_NAME_LONG)) jsonObject[KEY_OPERATOR_NAME_LONG].asString else null

        }
    }

    override fun serialize(
        src: AppEventStats,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // mcc and mnc are written unconditionally. A missing value therefore goes out as
            // 2147483647 and reads back as Int.MAX_VALUE.
            addProperty(KEY_MCC, src.mcc)
            addProperty(KEY_MNC, src.mnc)

            // lac, arfcn and bsic are written only when cid is known. For example, a cid of
            // MAX_VALUE with a lac of 1200 writes neither key, and reading the result back gives a
            // lac of MAX_VALUE.
            if (src.cid < Int.MAX_VALUE) {
                addProperty(KEY_CELL_ID, src.cid)
                addProperty(KEY_LAC, src.lac)

                if (SdkFeatureFlags.isGsmDetailedEnabled()) {
                    addProperty(KEY_ARFCN, src.arfcn)
                    addProperty(KEY_BSIC, src.bsic)
                }
            }
            // Null names are left out of the output, which matches the null default used when
            // reading.
            src.operatorNameShort?.let { addProperty(KEY_OPERATOR_NAME_SHORT, it) }
            src.operatorNameLong?.let { addProperty(KEY_OPERATOR_NAME_LONG, it) }
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AppEventStats {
        return GsmCellIdentity(json as JsonObject)
    }

    private companion object {
        const val KEY_CELL_ID = "cid"
        const val KEY_LAC = "lac"
        const val KEY_MCC = "mcc"
        const val KEY_MNC = "mnc"
        const val KEY_ARFCN = "arfcn"
        const val KEY_BSIC = "bsic"
        const val KEY_OPERATOR_NAME_SHORT = "operatorNameShort"
        const val KEY_OPERATOR_NAME_LONG = "operatorNameLong"
    }
}
