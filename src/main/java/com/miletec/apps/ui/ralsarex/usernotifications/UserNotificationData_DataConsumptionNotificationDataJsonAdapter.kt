/*
 * Converts DataConsumptionNotificationData to and from a JSON object with the keys value, enabled
 * and dateShown, where value is a Long. Each field goes through its own adapter, which is taken
 * from Moshi when this adapter is built. fromJson fills local variables as keys arrive and skips
 * keys it does not know. After the closing brace it rejects a missing value or enabled and builds
 * the instance. toJson writes all three keys in a fixed order.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData.DataConsumptionNotificationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.util.Date

class UserNotificationData_DataConsumptionNotificationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataConsumptionNotificationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "enabled",
      "dateShown")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "dateShown")

  /**
   * The capacity 74 is the exact length of the result: 21 characters for the prefix, 52 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("UserNotificationData.DataConsumptionNotificationData").append(')')
  }

  override fun fromJson(reader: JsonReader): DataConsumptionNotificationData {
    var value_: Long? = null
    var enabled: Boolean? = null
    var dateShown: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = longAdapter.fromJson(reader)
          if (value_ == null) {
            throw unexpectedNull("value__", "value", reader)
          }
        }
        1 -> {
          enabled = booleanAdapter.fromJson(reader)
          if (enabled == null) {
            throw unexpectedNull("enabled", "enabled", reader)
          }
        }
        // dateShown is optional. A value that the Date adapter reads as null, or a key that is
        // absent, leaves the field null without raising an error. The Date format is whatever the
        // Date adapter from this Moshi uses.
        2 -> dateShown = nullableDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must come before the required checks, so that the reader has consumed the whole
    // object before any missing property is reported.
    reader.endObject()
    return DataConsumptionNotificationData(
        value = value_ ?: throw missingProperty("value__", "value", reader),
        enabled = enabled ?: throw missingProperty("enabled", "enabled", reader),
        dateShown = dateShown
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataConsumptionNotificationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    longAdapter.toJson(writer, value_.value)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("dateShown")
    nullableDateAdapter.toJson(writer, value_.dateShown)
    writer.endObject()
  }
}
