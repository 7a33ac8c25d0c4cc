/*
 * Reads and writes TariffLandLineInfo as a JSON object with two required Long keys, using one Long
 * adapter for both. fromJson holds each value in a nullable local until the object ends and skips
 * unknown keys. It then fails if either key never appeared. toJson writes both keys in a fixed
 * order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TariffLandLineInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TariffLandLineInfo>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("mobileCallsInSeconds", "landlineCallsInSeconds")

  /**
   * Requested for the primitive long type; the "mobileCallsInSeconds" argument is only the
   * lookup's field name, and the adapter is reused for landlineCallsInSeconds.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "mobileCallsInSeconds")

  /**
   * 40 = 21 for "GeneratedJsonAdapter(" + 18 for "TariffLandLineInfo" + 1 for ")".
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("TariffLandLineInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): TariffLandLineInfo {
    var mobileCallsInSeconds: Long? = null
    var landlineCallsInSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order in options; a duplicate key keeps its last value and a
      // JSON null throws immediately.
      when (reader.selectName(options)) {
        0 -> mobileCallsInSeconds = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mobileCallsInSeconds", "mobileCallsInSeconds", reader)
        1 -> landlineCallsInSeconds = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("landlineCallsInSeconds", "landlineCallsInSeconds",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TariffLandLineInfo(
        mobileCallsInSeconds = mobileCallsInSeconds ?:
            throw Util.missingProperty("mobileCallsInSeconds", "mobileCallsInSeconds", reader),
        landlineCallsInSeconds = landlineCallsInSeconds ?:
            throw Util.missingProperty("landlineCallsInSeconds", "landlineCallsInSeconds",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TariffLandLineInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobileCallsInSeconds")
    longAdapter.toJson(writer, value.mobileCallsInSeconds)
    writer.name("landlineCallsInSeconds")
    longAdapter.toJson(writer, value.landlineCallsInSeconds)
    writer.endObject()
  }
}
