/*
 * Converts AdditionalChargesConsumptionNotificationData to and from a JSON object with the keys
 * value, enabled and dateShown. The constructor asks the supplied Moshi for one adapter per field,
 * and fromJson and toJson hand each field to those adapters. fromJson collects the fields into
 * local nullable variables while it reads the keys in any order. It builds the object only after
 * the closing brace, so a missing required field is found only at the end. toJson always writes
 * the three keys in one fixed order.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationData.AdditionalChargesConsumptionNotificationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.util.Date

class UserNotificationData_AdditionalChargesConsumptionNotificationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdditionalChargesConsumptionNotificationData>() {
  /**
   * The key order sets the indices that selectName returns in fromJson: value is 0, enabled is 1
   * and dateShown is 2, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "enabled",
      "dateShown")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "dateShown")

  /**
   * The capacity 87 is the exact length of the result: 21 characters for the prefix, 65 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(87) {
      append("GeneratedJsonAdapter(").append("UserNotificationData.AdditionalChargesConsumptionNotificationData").append(')')
  }

  override fun fromJson(reader: JsonReader): AdditionalChargesConsumptionNotificationData {
    var value_: Double? = null
    var enabled: Boolean? = null
    var dateShown: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = doubleAdapter.fromJson(reader)
          if (value_ == null) {
            // A null for a required field fails at once, with value__ as the property name and
            // value as the JSON name in the error.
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value overwrites the earlier one. For example,
    // {"enabled":true} leaves the loop normally but fails here with missingProperty for value,
    // while a missing dateShown simply stays null.
    return AdditionalChargesConsumptionNotificationData(
        value = value_ ?: throw missingProperty("value__", "value", reader),
        enabled = enabled ?: throw missingProperty("enabled", "enabled", reader),
        dateShown = dateShown
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdditionalChargesConsumptionNotificationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("dateShown")
    nullableDateAdapter.toJson(writer, value_.dateShown)
    writer.endObject()
  }
}
