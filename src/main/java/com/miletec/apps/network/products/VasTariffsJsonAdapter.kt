/*
 * Reads and writes VasTariffs as a JSON object holding one vass array. Each element is handled by
 * the VasTariff adapter that Moshi supplies for List<VasTariff>.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class VasTariffsJsonAdapter(moshi: Moshi) : JsonAdapter<VasTariffs>() {
    @Suppress("UNCHECKED_CAST")
    private val listOfVasTariffAdapter: JsonAdapter<List<VasTariff>> = moshi.adapter(Types.newParameterizedType(List::class.java, VasTariff::class.java), emptySet(), "vass")

    private val options: JsonReader.Options = JsonReader.Options.of("vass")

    override fun toString(): String {
        // 32 is the label's exact length: 21 for the prefix, 10 for VasTariffs and 1 for the
        // parenthesis.
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("VasTariffs").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): VasTariffs {
        var vass: List<VasTariff>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vass = listOfVasTariffAdapter.fromJson(reader)
                    // A null vass fails here, while an absent key fails later in the elvis at
                    // construction; an empty array is accepted.
                    if (vass == null) throw Util.unexpectedNull("vass", "vass", reader)
                }
                -1 -> {
                    // Any other key is skipped, name and value together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VasTariffs(
            vass = vass ?: throw Util.missingProperty("vass", "vass", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VasTariffs?) {
        value ?: run { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("vass")
        listOfVasTariffAdapter.toJson(writer, value.vass)
        writer.endObject()
    }
}
