/*
 * Reads and writes the VasContracts wrapper, passing the single "vass" array to a list adapter
 * that Moshi resolves for VasContract, so each element goes through that type's adapter. The key
 * is required and may not be null, unknown keys are skipped, and toJson rejects a null wrapper.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class VasContractsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VasContracts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vass")

  private val listOfVasContractAdapter: JsonAdapter<List<VasContract>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VasContract::class.java), emptySet(),
      "vass")

  /**
   * The capacity 34 matches the length of "GeneratedJsonAdapter(VasContracts)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("VasContracts").append(')') }

  override fun fromJson(reader: JsonReader): VasContracts {
    var vass: List<VasContract>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vass = listOfVasContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vass",
            "vass", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with vass still null and fails with missingProperty,
    // while "vass": [] is accepted as an empty list.
    return VasContracts(
        vass = vass ?: throw Util.missingProperty("vass", "vass", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VasContracts?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vass")
    listOfVasContractAdapter.toJson(writer, value.vass)
    writer.endObject()
  }
}
