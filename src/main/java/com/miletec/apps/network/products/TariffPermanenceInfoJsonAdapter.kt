/*
 * Converts TariffPermanenceInfo to and from a JSON object with the keys name, description,
 * durationInDays and penaltyFee. The constructor looks up each value adapter from the given Moshi
 * once, and fromJson and toJson reuse them. Reading gathers fields in any key order and builds the
 * object only after the closing brace. Writing emits the four keys in one fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TariffPermanenceInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TariffPermanenceInfo>() {
  /**
   * The order of these keys fixes the indices matched in fromJson: name is 0, description 1,
   * durationInDays 2, penaltyFee 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
      "durationInDays", "penaltyFee")

  /**
   * Shared by both name and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "durationInDays")

  private val priceInfoAdapter: JsonAdapter<PriceInfo> = moshi.adapter(PriceInfo::class.java,
      emptySet(), "penaltyFee")

  override fun toString(): String =
      buildString(42) {
    append("GeneratedJsonAdapter(").append("TariffPermanenceInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): TariffPermanenceInfo {
    // Each local stays null until its key is read, which is how a missing key is told apart below;
    // a key repeated in the input overwrites the earlier value.
    var name: String? = null
    var description: String? = null
    var durationInDays: Int? = null
    var penaltyFee: PriceInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for a known key fails at once, e.g. "durationInDays": null, while a key that
      // is simply absent only fails after the loop via missingProperty.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> durationInDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationInDays",
            "durationInDays", reader)
        3 -> penaltyFee = priceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penaltyFee",
            "penaltyFee", reader)
        -1 -> {
          // Index -1 means a key not in options, such as "extra": 1; both its name and value are
          // skipped so unknown fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the presence checks, so the object is only built once
    // the whole JSON object has been read.
    reader.endObject()
    return TariffPermanenceInfo(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        durationInDays = durationInDays ?: throw Util.missingProperty("durationInDays",
            "durationInDays", reader),
        penaltyFee = penaltyFee ?: throw Util.missingProperty("penaltyFee", "penaltyFee",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TariffPermanenceInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, regardless of the order they arrived in when read.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("durationInDays")
    intAdapter.toJson(writer, value.durationInDays)
    writer.name("penaltyFee")
    priceInfoAdapter.toJson(writer, value.penaltyFee)
    writer.endObject()
  }
}
