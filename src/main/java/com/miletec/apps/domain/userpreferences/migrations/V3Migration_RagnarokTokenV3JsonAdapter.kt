/*
 * Converts a RagnarokTokenV3 to and from a JSON object that holds three string fields and two long
 * fields, using shared String and Long adapters from Moshi. fromJson reads each known field into a
 * local variable and skips unknown names. It builds the record only after the object closes, so
 * every field must be present and non-null. toJson writes all five fields in a fixed order.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.miletec.apps.domain.userpreferences.migrations.V3Migration.RagnarokTokenV3
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class V3Migration_RagnarokTokenV3JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RagnarokTokenV3>() {
  /**
   * selectName returns the index into this list, so the order must match the when branches in
   * fromJson: 0 is authorizationToken and 4 is tokenType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorizationToken",
      "refreshToken", "expiresInSeconds", "lastTokenDateTimestamp", "tokenType")

  /**
   * All three string fields share this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authorizationToken")

  /**
   * expiresInSeconds and lastTokenDateTimestamp share this adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expiresInSeconds")

  override fun fromJson(reader: JsonReader): RagnarokTokenV3 {
    // Each local stays null until its field is read, which lets the constructor call tell an
    // absent field from a read one.
    var authorizationToken: String? = null
    var refreshToken: String? = null
    var expiresInSeconds: Long? = null
    var lastTokenDateTimestamp: Long? = null
    var tokenType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice is read twice, and the later value overwrites the earlier one.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected here with unexpectedNull, while a field that is absent
        // is reported after the loop with missingProperty.
        0 -> authorizationToken =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorizationToken", "authorizationToken", reader)
        1 -> refreshToken =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        2 -> expiresInSeconds =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresInSeconds", "expiresInSeconds", reader)
        3 -> lastTokenDateTimestamp =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastTokenDateTimestamp", "lastTokenDateTimestamp", reader)
        4 -> tokenType =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType", "tokenType", reader)
      }
    }
    reader.endObject()
    // A field that was never seen leaves its local null and throws missingProperty, so an object
    // lacking only tokenType fails here even though the other four fields are valid.
    return RagnarokTokenV3(
        authorizationToken = authorizationToken ?: throw
            Util.missingProperty("authorizationToken", "authorizationToken", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
            "refreshToken", reader),
        expiresInSeconds = expiresInSeconds ?: throw
            Util.missingProperty("expiresInSeconds", "expiresInSeconds", reader),
        lastTokenDateTimestamp =
            lastTokenDateTimestamp ?: throw Util.missingProperty("lastTokenDateTimestamp",
            "lastTokenDateTimestamp", reader),
        tokenType = tokenType ?: throw Util.missingProperty("tokenType", "tokenType",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RagnarokTokenV3?) {
    // A null value throws here; wrapping the adapter with nullSafe() handles null instead, as the
    // message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as options, and each field is always written.
    writer.beginObject()
    writer.name("authorizationToken")
    this.stringAdapter.toJson(writer, value.authorizationToken)
    writer.name("refreshToken")
    this.stringAdapter.toJson(writer, value.refreshToken)
    writer.name("expiresInSeconds")
    this.longAdapter.toJson(writer, value.expiresInSeconds)
    writer.name("lastTokenDateTimestamp")
    this.longAdapter.toJson(writer, value.lastTokenDateTimestamp)
    writer.name("tokenType")
    this.stringAdapter.toJson(writer, value.tokenType)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("V3Migration.RagnarokTokenV3").append(')') }
}
