package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class RemoteConfigVasDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigVasData>() {

    /**
     * Index 0 here is the items branch in fromJson, so the name order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfRemoteConfigVasItemAdapter: JsonAdapter<List<RemoteConfigVasItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteConfigVasItem::class.java),
            emptySet(),
            "items"
        )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteConfigVasData").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteConfigVasData? {
        return reader.let { jsonReader ->
            @Suppress("NAME_SHADOWING")
            var reader = jsonReader
            reader.beginObject()
            var items: List<RemoteConfigVasItem>? = null
            while (reader.hasNext()) {
                // If items appears twice, the last value wins. Unknown names and their values are
                // skipped.
                when (reader.selectName(options)) {
                    0 -> {
                        // An explicit JSON null for items fails here instead of yielding an empty
                        // list.
                        items = listOfRemoteConfigVasItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
                    }

                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A missing items key fails only after the whole object has been consumed.
            RemoteConfigVasData(
                items
                    ?: throw Util.missingProperty("items", "items", reader)
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RemoteConfigVasData?) {
        // A null value throws. Wrap the adapter in nullSafe() to write nulls.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        listOfRemoteConfigVasItemAdapter.toJson(writer, value!!.items)
        writer.endObject()
    }
}
