/*
 * Converts NetworkTicketCollection to and from a JSON object holding one "tickets" key. The list
 * adapter for NetworkTicket is fetched from the given Moshi once, at construction, and both
 * directions reuse it. Reading skips unknown keys and fails on a null or missing list.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkTicketCollectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkTicketCollection>() {
    /**
     * selectName matches keys against this table and returns their index, so 0 means "tickets" and
     * -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tickets")

    private val listOfNetworkTicketAdapter: JsonAdapter<List<NetworkTicket>> = 
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkTicket::class.java), 
            emptySet(), 
            "tickets"
        )

    override fun toString(): String {
        // Capacity 45 is the exact length of "GeneratedJsonAdapter(NetworkTicketCollection)": 21 +
        // 23 + 1.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("NetworkTicketCollection").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NetworkTicketCollection {
        reader.beginObject()
        var tickets: List<NetworkTicket>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If the key repeats, the last value wins.
                0 -> tickets = listOfNetworkTicketAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tickets", "tickets", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (tickets == null) {
            throw Util.missingProperty("tickets", "tickets", reader)
        }
        return NetworkTicketCollection(tickets = tickets)
    }

    override fun toJson(writer: JsonWriter, value: NetworkTicketCollection?) {
        // Null is rejected; wrap this adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tickets")
        listOfNetworkTicketAdapter.toJson(writer, value.tickets)
        writer.endObject()
    }
}
