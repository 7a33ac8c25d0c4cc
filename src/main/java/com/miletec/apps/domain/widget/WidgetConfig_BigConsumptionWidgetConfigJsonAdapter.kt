/*
 * Converts a BigConsumptionWidgetConfig to and from a flat JSON object with its four fields; its
 * name follows Moshi's convention for generated adapters. fromJson fills nullable locals as names
 * arrive in any order and builds the object only once the whole JSON object is read. toJson writes
 * the four fields in a fixed order.
 */
package com.miletec.apps.domain.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetConfig_BigConsumptionWidgetConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetConfig.BigConsumptionWidgetConfig>() {
  /**
   * selectName returns a name's position in this list, so the when branches 0 to 3 below must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetId",
      "subscriptionId", "productId", "isPrepaid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "widgetId")

  /**
   * This one String adapter serves both subscriptionId and productId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subscriptionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPrepaid")

  override fun toString(): String = "GeneratedJsonAdapter(${"WidgetConfig.BigConsumptionWidgetConfig"})"

  override fun fromJson(reader: JsonReader): WidgetConfig.BigConsumptionWidgetConfig {
    var widgetId: Int? = null
    var subscriptionId: String? = null
    var productId: String? = null
    var isPrepaid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"isPrepaid":true,"widgetId":7,...} sets isPrepaid in branch 3 and then
      // widgetId in branch 0. A name that appears twice is overwritten by its later value.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once rather than being treated as a missing field.
        0 -> widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetId", "widgetId",
            reader)
        1 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId",
            "subscriptionId", reader)
        2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId",
            reader)
        3 -> isPrepaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrepaid", "isPrepaid",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skip calls are needed: skipName alone would leave the value unread, and the next
          // hasNext and selectName would land on it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field never seen leaves its local null and throws a missing-property error that names
    // it, since no field has a default.
    return WidgetConfig.BigConsumptionWidgetConfig(
        widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
        subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId",
            reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        isPrepaid = isPrepaid ?: throw Util.missingProperty("isPrepaid", "isPrepaid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetConfig.BigConsumptionWidgetConfig?) {
    // Null is rejected here; wrapping the adapter with nullSafe writes JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    intAdapter.toJson(writer, value.widgetId)
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value.subscriptionId)
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("isPrepaid")
    booleanAdapter.toJson(writer, value.isPrepaid)
    writer.endObject()
  }
}
