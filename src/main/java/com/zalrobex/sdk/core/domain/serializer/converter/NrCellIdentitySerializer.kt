/*
 * Converts NR cell identities to and from JSON. The identifiers nci, mcc and mnc are always
 * written. The radio details and bands are written only when nci is below Long.MAX_VALUE, which is
 * the value the deserializer gives to a missing "nci". Band lists go through a shared, lazily
 * created Gson and a List<Int> type held in the companion. On read, missing numeric keys become
 * their type's MAX_VALUE and missing operator names become null.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.NrBand
import com.zalrobex.weplansdk.NrCellIdentityInfo
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

class NrCellIdentitySerializer : ItemSerializer<NrCellIdentityInfo> {

    override fun serialize(
        src: NrCellIdentityInfo?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val item = src ?: return null
        return JsonObject().apply {
            addProperty("nci", item.getNci())
            // The deserializer reads only "nci". This string copy is written but never read back.
            addProperty("nciString",
                item.getNci().toString())
            addProperty("mcc", item.getMcc())
            addProperty("mnc", item.getMnc())

            // Cell details are only written when the NCI is known
            if (item.getNci() < Long.MAX_VALUE) {
                addProperty("nrArfcn", item.getNrArfcn())
                addProperty("pci", item.getPci())
                addProperty("tac", item.getTac())

                val bandList = item.getBands()

                // An empty list is left out. Because a missing "bands" key deserializes to
                // emptyList, both cases read back the same.
                if (bandList.isNotEmpty()) {
                    add("bands", getGson().toJsonTree(bandList, bandListType))
                }
            }

            // Operator names are written only when non-null. A missing key reads back as null.
            item.getOperatorNameShort()?.let {
                addProperty("operatorNameShort", it)
            }

            item.getOperatorNameLong()?.let {
                addProperty("operatorNameLong", it)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): NrCellIdentityInfo? {
        // A null element returns null. A non-object element fails the cast.
        return NrCellIdentity((json ?: return null) as JsonObject)
    }

    private class NrCellIdentity(json: JsonObject) :
        NrCellIdentityInfo {

        /**
         * Int.MAX_VALUE stands for "absent" in every Int field, mirroring Long.MAX_VALUE for nci.
         */
        private val mcc = json.get("mcc")?.asInt ?: Int.MAX_VALUE
        private val mnc = json.get("mnc")?.asInt ?: Int.MAX_VALUE
        private val nci = json.get("nci")?.asLong ?: Long.MAX_VALUE
        private val nrArfcn = json.get("nrArfcn")?.asInt ?: Int.MAX_VALUE
        private val pci = json.get("pci")?.asInt ?: Int.MAX_VALUE
        private val tac = json.get("tac")?.asInt ?: Int.MAX_VALUE
        private val operatorNameShort = json.get("operatorNameShort")?.asString
        private val operatorNameLong = json.get("operatorNameLong")?.asString
        /**
         * If "bands" is present but is not an array, getAsJsonArray throws instead of falling back
         * to the empty list.
         */
        private val bands: List<Int> = if (json.has("bands")) {
            getGson().fromJson(json.getAsJsonArray("bands"), bandListType)
        } else emptyList()
        // Known bands resolved from the raw band values
        private val bandsClass: List<NrBand> by lazy {
            bands.map { NrBand.fromValue(it) }
                .filter { it != NrBand.BAND_UNKNOWN }
        }

        override fun getMcc(): Int = mcc

        override fun getMnc(): Int = mnc

        override fun getNci(): Long = nci

        override fun getNrArfcn(): Int = nrArfcn

        override fun getPci(): Int = pci

        override fun getTac(): Int = tac

        override fun getBands(): List<Int> {
            return bands
        }

        override fun getOperatorNameLong(): String? {
            return operatorNameLong
        }

        override fun getOperatorNameShort(): String? {
            return operatorNameShort
        }

        override fun toJsonString(): String {
            return super.toJsonString()
        }

    }

    companion object {

        /**
         * The anonymous TypeToken subclass keeps the List<Int> element type, which erasure would
         * otherwise drop. Serialization and deserialization share this same Type.
         */
        private val bandListType: Type = object: TypeToken<List<Int>>(){}.type

        /**
         * The Gson is built on first use by either direction and then reused by every instance.
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one.
         */
        private val gsonLazy: Lazy<Gson> = lazy {
            GsonFactory.create(
                listOf()
            )
        }

        private fun getGson(): Gson = gsonLazy.value
    }

}
