/*
 * Converts CallsConsumptionNotificationData to and from a JSON object with the keys value, enabled
 * and dateShown, where value is a Long. The field adapters are resolved from Moshi once, at
 * construction, and fromJson and toJson reuse them. fromJson accepts the keys in any order and
 * skips unknown keys. It checks the required fields only after the object is closed, then builds
 * the instance in one step.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData.CallsConsumptionNotificationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.util.Date

class UserNotificationData_CallsConsumptionNotificationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CallsConsumptionNotificationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "enabled",
      "dateShown")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "dateShown")

  /**
   * The capacity 75 is the exact length of the result: 21 characters for the prefix, 53 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("UserNotificationData.CallsConsumptionNotificationData").append(')')
  }

  override fun fromJson(reader: JsonReader): CallsConsumptionNotificationData {
    var value_: Long? = null
    var enabled: Boolean? = null
    var dateShown: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // value and enabled are required and may not be null. If their adapter yields null,
          // reading fails at once, and the error names the property value__ and the JSON key
          // value.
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
        2 -> dateShown = nullableDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its whole value leaves the reader at the next key, even
          // when the unknown value is a nested object or an array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CallsConsumptionNotificationData(
        value = value_ ?: throw missingProperty("value__", "value", reader),
        enabled = enabled ?: throw missingProperty("enabled", "enabled", reader),
        dateShown = dateShown
    )
  }

  override fun toJson(writer: JsonWriter, value_: CallsConsumptionNotificationData?) {
    // A null argument is rejected rather than written as JSON null. Callers who need null output
    // must wrap this adapter with nullSafe().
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
