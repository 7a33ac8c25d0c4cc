/*
 * Converts cell identity data (AppNetworkStats) to and from Gson JSON objects. On read, the object
 * is wrapped in JsonCellIdentity, which fills any absent integer with Int.MAX_VALUE as a not-known
 * marker and an absent band list with an empty list. On write, mcc and mnc are always emitted, but
 * a cellId of Int.MAX_VALUE is treated as no cell, and then ci, pci, tac, earfcn, bandwidth and
 * bands are all dropped. earfcn and bandwidth are also gated by SdkFeatureFlags checks. A single
 * lazily built Gson in the companion handles the band list in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppNetworkStats
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkFeatureFlags
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LteCellIdentitySerializer: ItemSerializer<AppNetworkStats> {

    class JsonCellIdentity(json: JsonObject) : AppNetworkStats {
        /**
         * Cell identity.
         */
        override val cellId: Int = json.get("ci")?.asInt ?: Int.MAX_VALUE

        /**
         * Mobile Country Code (MCC).
         */
        override val mcc: Int = json.get("mcc")?.asInt ?: Int.MAX_VALUE

        /**
         * Mobile Network Code (MNC).
         */
        override val mnc: Int = json.get("mnc")?.asInt ?: Int.MAX_VALUE

        /**
         * Physical Cell Id.
         */
        override val pci: Int = json.get("pci")?.asInt ?: Int.MAX_VALUE

        /**
         * LTE Tracking Area Code.
         */
        override val tac: Int = json.get("tac")?.asInt ?: Int.MAX_VALUE


        /**
         * LTE Absolute Radio Frequency Channel Number
         */
        override val earfcn: Int = json.get("earfcn")?.asInt ?: Int.MAX_VALUE
        /**
         * As with the other integers, Int.MAX_VALUE means the key was absent; serialize writes the
         * value as it is whenever the bandwidth flag is on.
         */
        override val bandwidth: Int = json.get("bandwidth")?.asInt ?: Int.MAX_VALUE

        override val operatorNameShort: String? = json.get("operatorNameShort")?.asString
        override val operatorNameLong: String? = json.get("operatorNameLong")?.asString
        /**
         * Bands go through the shared Gson with intListType so the array decodes as List<Int>; an
         * absent key gives an empty list.
         */
        override val bands: List<Int> =
            if (json.has("bands")) {
                gson.fromJson<List<Int>>(json.getAsJsonArray("bands"), intListType)
            } else {
                emptyList()
            }
    }

    companion object {
        /**
         * The TypeToken subclass captures the generic List<Int> type, which a plain class literal
         * would lose to erasure.
         */
        private val intListType: Type = object : TypeToken<List<Int>>(){}.type

        /**
         * Built on first use, then shared by JsonCellIdentity and serialize across all instances.
         */
        private val gsonLazy = lazy { GsonFactory.create(listOf()) }
        private val gson: Gson by gsonLazy
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AppNetworkStats {
        // The cast throws when the element is not a JSON object.
        return JsonCellIdentity(json as JsonObject)
    }

    override fun serialize(src: AppNetworkStats?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        src?.run {
            return JsonObject().apply {
                addProperty("mcc", mcc)
                addProperty("mnc", mnc)
                // Example: {"mcc":214,"mnc":7,"pci":3} reads cellId as Int.MAX_VALUE, so this
                // block is skipped, only mcc and mnc are written back, and pci is dropped.
                if (cellId < Int.MAX_VALUE) {
                    addProperty("ci", cellId)
                    addProperty("pci", pci)
                    addProperty("tac", tac)
                    // The flags are checked on each call rather than cached here.
                    if (SdkFeatureFlags.isEarfcnAvailable()) {
                        addProperty("earfcn", earfcn)
                    }
                    if (SdkFeatureFlags.isBandwidthAvailable()) {
                        addProperty("bandwidth", bandwidth)
                    }
                    
                    // An empty list writes no bands key, which matches the empty-list default on
                    // read.
                    bands
                        .takeIf { it.isNotEmpty() }
                        ?.let { add("bands",  gson.toJsonTree(it, intListType))}
                }
                // Operator names sit outside the cellId check, so they are kept even when no cell
                // id is known.
                operatorNameShort?.let { addProperty("operatorNameShort", it) }
                operatorNameLong?.let { addProperty("operatorNameLong", it) }
            }
        }

        return null
    }
}
