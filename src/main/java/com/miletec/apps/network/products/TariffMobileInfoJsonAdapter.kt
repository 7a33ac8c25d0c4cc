/*
 * Reads and writes TariffMobileInfo as a JSON object with three required Long keys, all through a
 * single Long adapter. Values are gathered into nullable locals in whatever order the keys arrive,
 * and unknown keys are skipped. The object is built only after endObject, so a missing key
 * surfaces through missingProperty once the object has been consumed.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TariffMobileInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TariffMobileInfo>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("dataInBytes", "sharedDataInBytes", "callsInSeconds")

  /**
   * Reused for all three fields; "dataInBytes" is just the field name passed with the request.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "dataInBytes")

  /**
   * 38 = 21 for "GeneratedJsonAdapter(" + 16 for "TariffMobileInfo" + 1 for ")".
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("TariffMobileInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): TariffMobileInfo {
    var dataInBytes: Long? = null
    var sharedDataInBytes: Long? = null
    var callsInSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers 0 to 2 mirror the name order in options; a repeated key overwrites, and a
      // null value throws unexpectedNull at once.
      when (reader.selectName(options)) {
        0 -> dataInBytes = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dataInBytes", "dataInBytes", reader)
        1 -> sharedDataInBytes = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sharedDataInBytes", "sharedDataInBytes", reader)
        2 -> callsInSeconds = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("callsInSeconds", "callsInSeconds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TariffMobileInfo(
        dataInBytes = dataInBytes ?: throw Util.missingProperty("dataInBytes", "dataInBytes",
            reader),
        sharedDataInBytes = sharedDataInBytes ?:
            throw Util.missingProperty("sharedDataInBytes", "sharedDataInBytes", reader),
        callsInSeconds = callsInSeconds ?:
            throw Util.missingProperty("callsInSeconds", "callsInSeconds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TariffMobileInfo?) {
    // Null input throws instead of producing JSON null; the nullSafe wrapper named in the message
    // handles nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dataInBytes")
    longAdapter.toJson(writer, value.dataInBytes)
    writer.name("sharedDataInBytes")
    longAdapter.toJson(writer, value.sharedDataInBytes)
    writer.name("callsInSeconds")
    longAdapter.toJson(writer, value.callsInSeconds)
    writer.endObject()
  }
}
