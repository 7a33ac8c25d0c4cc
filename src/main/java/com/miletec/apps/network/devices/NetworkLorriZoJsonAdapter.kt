/*
 * Maps a NetworkLorriZo to and from a JSON object with one required member, deals, which is an
 * array. The array is handled by a List<NetworkDeviceDeal> adapter from Moshi, and that adapter in
 * turn reads or writes each element through Moshi's adapter for NetworkDeviceDeal. Unknown members
 * are skipped, and a missing or null deals member makes fromJson throw.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class NetworkLorriZoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkLorriZo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deals")

    /**
     * Building the List<NetworkDeviceDeal> type makes Moshi return a collection adapter that reads
     * each array element as a deal.
     */
    private val listOfNetworkDeviceDealAdapter: JsonAdapter<List<NetworkDeviceDeal>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    NetworkDeviceDeal::class.java), emptySet(), "deals")

    override fun toString(): String {
        // Capacity 40 is the exact length of "GeneratedJsonAdapter(NetworkLorriZo)": 21 + 18 +
        // 1.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("NetworkLorriZo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NetworkLorriZo {
        reader.beginObject()
        var deals: List<NetworkDeviceDeal>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list; only a JSON null or an
                // absent member is rejected.
                0 -> deals = listOfNetworkDeviceDealAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deals", "deals", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkLorriZo(
                deals = deals ?: throw missingProperty("deals", "deals", reader)
        )
    }

    /**
     * The parameter holds the wrapper, not the list itself; its deals field is what gets written.
     */
    override fun toJson(writer: JsonWriter, deals: NetworkLorriZo?) {
        if (deals == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deals")
        listOfNetworkDeviceDealAdapter.toJson(writer, deals.deals)
        writer.endObject()
    }
}
