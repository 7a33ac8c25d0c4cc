/*
 * Converts WCDMA cell identity data to and from Gson JSON for the AppForegroundInfo interface. On
 * serialization, mcc and mnc are always written. Cell details and operator names are written only
 * when a value is present. Deserialization wraps the JSON object in WcdmaCellIdentity, which fills
 * any missing numeric key with Int.MAX_VALUE. Because serialization skips that same marker, a
 * round trip keeps absent fields absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppForegroundInfo
import com.zalrobex.weplansdk.SdkFeatureFlags
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WcdmaCellIdentitySerializer: ItemSerializer<AppForegroundInfo> {

    /**
     * Reads every field once, at construction, from the given object; the getters then return
     * those copies and do not consult the JSON again.
     */
    class WcdmaCellIdentity(jsonObject: JsonObject): AppForegroundInfo {
        /**
         * A missing key yields Int.MAX_VALUE, the marker serialize checks. For example, an object
         * without "cid" gives getCid() == Int.MAX_VALUE, so re-serializing drops cid, lac, psc and
         * uarfcn.
         */
        private var cellid: Int = if (jsonObject.has("cid")) jsonObject.get("cid").asInt else Int.MAX_VALUE
        private var locationAreaCode: Int = if (jsonObject.has("lac")) jsonObject.get("lac").asInt else Int.MAX_VALUE
        private var mobileCountryCode: Int = if (jsonObject.has("mcc")) jsonObject.get("mcc").asInt else Int.MAX_VALUE
        private var mobileNetworkCode: Int = if (jsonObject.has("mnc")) jsonObject.get("mnc").asInt else Int.MAX_VALUE
        private var primaryScramblingCode: Int = if (jsonObject.has("psc")) jsonObject.get("psc").asInt else Int.MAX_VALUE
        private var uarfcn: Int = if (jsonObject.has("uarfcn")) jsonObject.get("uarfcn").asInt else Int.MAX_VALUE

        /**
         * Absent operator names stay null, so serialize omits them again instead of writing an
         * empty value.
         */
        private val operatorNameShort: String? = if (jsonObject.has("operatorNameShort")) {
            jsonObject.get("operatorNameShort").asString
        } else null
        private val operatorNameLong: String? = if (jsonObject.has("operatorNameLong")) {
            jsonObject.get("operatorNameLong").asString
        } else null

        override fun getMcc(): Int = mobileCountryCode
        override fun getMnc(): Int = mobileNetworkCode
        override fun getCid(): Int = cellid
        override fun getLac(): Int = locationAreaCode
        override fun getPsc(): Int = primaryScramblingCode
        override fun getUarfcn(): Int = uarfcn
        override fun getOperatorNameShort(): String? = operatorNameShort
        override fun getOperatorNameLong(): String? = operatorNameLong
    }

    /**
     * Builds a fresh JsonObject from the getters. Only mcc and mnc are unconditional; if they hold
     * Int.MAX_VALUE, that number is written as is.
     */
    override fun serialize(
        src: AppForegroundInfo,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("mcc", src.getMcc())
        addProperty("mnc", src.getMnc())

        // Cell details are only written when a valid cell id is known
        if (src.getCid() < Int.MAX_VALUE) {
            addProperty("cid", src.getCid())
            addProperty("lac", src.getLac())
            addProperty("psc", src.getPsc())
            // uarfcn is gated both by a known cid and by the runtime flag, so with the flag off it
            // is dropped even for a valid cell.
            if (SdkFeatureFlags.isUarfcnSupported()) {
                addProperty("uarfcn", src.getUarfcn())
            }
        }

        src.getOperatorNameShort()?.let { operatorNameShort ->
            addProperty("operatorNameShort", operatorNameShort)
        }

        src.getOperatorNameLong()?.let { operatorNameLong ->
            addProperty("operatorNameLong", operatorNameLong)
        }
    }

    /**
     * The element must be a JsonObject; the cast fails for arrays, primitives or JsonNull before
     * any field is read.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AppForegroundInfo  = WcdmaCellIdentity(json as JsonObject)
}
