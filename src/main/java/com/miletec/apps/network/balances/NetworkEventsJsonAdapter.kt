/*
 * Converts NetworkEvents to and from a JSON object whose only known key is "events". Reading walks
 * the object's names and passes the "events" value to a list adapter that Moshi supplies when this
 * adapter is built. Any other key is skipped along with its value. Writing emits that key and
 * hands the list to the same adapter.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkEventsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkEvents>() {
    /**
     * selectName returns 0 for "events" and -1 for any name not in these options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events")

    private val listOfNetworkEventAdapter: JsonAdapter<List<NetworkEvents.NetworkEvent>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkEvents.NetworkEvent::class.java
            ), emptySet(), "events"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(NetworkEvents)"
    }

    override fun fromJson(reader: JsonReader): NetworkEvents {
        reader.beginObject()
        var events: List<NetworkEvents.NetworkEvent>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the list adapter returns null, reading fails at once with an error naming
                    // events; if the key appears twice, the last value wins.
                    events = listOfNetworkEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
                        "events",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves events null, so this throws only after the whole object has been
        // consumed.
        return NetworkEvents(
            events = events ?: throw Util.missingProperty("events", "events", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        events_: NetworkEvents?,
    ) {
        if (events_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        listOfNetworkEventAdapter.toJson(writer, events_.events)
        writer.endObject()
    }
}
