/*
 * Reads and writes RemoteConfigOffersData as a JSON object whose single required member, items, is
 * handed to a List<RemoteConfigOfferItem> adapter obtained from Moshi. Names other than items are
 * skipped on read. toJson always writes exactly one member.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteConfigOffersDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigOffersData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfRemoteConfigOfferItemAdapter: JsonAdapter<List<RemoteConfigOfferItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteConfigOfferItem::class.java),
            emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteConfigOffersData" + ")"

    /**
     * A JSON null for items throws unexpectedNull as soon as it is read. An object without items,
     * such as {}, throws missingProperty after the object closes. An empty array gives an empty
     * list. A repeated items key keeps only the last list.
     */
    override fun fromJson(reader: JsonReader): RemoteConfigOffersData {
        reader.beginObject()
        var items: List<RemoteConfigOfferItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = listOfRemoteConfigOfferItemAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (items == null) {
            throw Util.missingProperty("items", "items", reader)
        }
        return RemoteConfigOffersData(
                items = items
        )
    }

    /**
     * A null value throws instead of producing JSON null. Callers needing nulls must use nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: RemoteConfigOffersData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfRemoteConfigOfferItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
