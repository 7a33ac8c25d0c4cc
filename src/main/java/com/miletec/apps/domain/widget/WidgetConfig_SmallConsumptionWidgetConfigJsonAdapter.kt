/*
 * Serialises a SmallConsumptionWidgetConfig to and from a JSON object with five required keys. The
 * keys are an integer widgetId, the strings subscriptionId and productId, a boolean isPrepaid and
 * a Consumption.Type under consumptionToDisplay. All delegate adapters come from the Moshi
 * instance passed in. How consumptionToDisplay looks in JSON therefore depends on whatever adapter
 * that instance supplies for Consumption.Type. fromJson collects values into nullable locals while
 * scanning names, skips unknown keys and validates presence only after the object ends. toJson
 * writes all five keys in options order.
 */
package com.miletec.apps.domain.widget

import com.miletec.apps.domain.consumption.Consumption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WidgetConfig_SmallConsumptionWidgetConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetConfig.SmallConsumptionWidgetConfig>() {
  /**
   * Positions 0 to 4 here are what selectName returns and what the when branches in fromJson
   * switch on; the two lists must stay aligned.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("widgetId", "subscriptionId", "productId", "isPrepaid",
      "consumptionToDisplay")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "widgetId")

  /**
   * subscriptionId and productId both go through this single adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "subscriptionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isPrepaid")

  /**
   * This adapter is resolved at construction, so a Moshi instance with no adapter for
   * Consumption.Type fails when this object is created, not on first parse.
   */
  private val typeAdapter: JsonAdapter<Consumption.Type> =
      moshi.adapter<Consumption.Type>(Consumption.Type::class.java, emptySet(),
      "consumptionToDisplay")

  override fun fromJson(reader: JsonReader): WidgetConfig.SmallConsumptionWidgetConfig {
    // Each local starts null and stays null until its key is read; for a repeated key the last
    // occurrence wins.
    var widgetId: Int? = null
    var subscriptionId: String? = null
    var productId: String? = null
    var isPrepaid: Boolean? = null
    var consumptionToDisplay: Consumption.Type? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetId",
            "widgetId", reader)
        1 -> subscriptionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
        2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        3 -> isPrepaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrepaid",
            "isPrepaid", reader)
        // A consumptionToDisplay value of JSON null is rejected; values that typeAdapter cannot
        // map fail inside typeAdapter itself.
        4 -> consumptionToDisplay = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("consumptionToDisplay", "consumptionToDisplay", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After endObject the reader has consumed the whole object, so a missing-key error surfaces
    // only here, for the first absent parameter in the order listed.
    return WidgetConfig.SmallConsumptionWidgetConfig(
        widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
        subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
            "subscriptionId", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        isPrepaid = isPrepaid ?: throw Util.missingProperty("isPrepaid", "isPrepaid", reader),
        consumptionToDisplay = consumptionToDisplay ?: throw
            Util.missingProperty("consumptionToDisplay", "consumptionToDisplay", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetConfig.SmallConsumptionWidgetConfig?) {
    // Non-null by contract: callers that may pass null must use nullSafe() on this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    intAdapter.toJson(writer, value_.widgetId)
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("isPrepaid")
    booleanAdapter.toJson(writer, value_.isPrepaid)
    writer.name("consumptionToDisplay")
    typeAdapter.toJson(writer, value_.consumptionToDisplay)
    writer.endObject()
  }

  /**
   * Sized exactly: 21 prefix characters plus the 41-character type name plus ')' gives 63.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("WidgetConfig.SmallConsumptionWidgetConfig")
        .append(')')
    }
}
