/*
 * Converts a LatestInvoiceWidgetConfig to and from a JSON object with two required keys: an
 * integer widgetId and a string accountId. fromJson matches each name against a fixed options
 * table and reads values through adapters fetched from the Moshi instance at construction. It
 * builds the config only after the object closes. toJson writes the same two names, so its output
 * reads back through fromJson.
 */
package com.miletec.apps.domain.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WidgetConfig_LatestInvoiceWidgetConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetConfig.LatestInvoiceWidgetConfig>() {
  /**
   * Each name's position is the number selectName returns, so 0 is widgetId and 1 is accountId,
   * and the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "accountId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "widgetId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accountId")

  override fun fromJson(reader: JsonReader): WidgetConfig.LatestInvoiceWidgetConfig {
    // A null local means the key has not been seen yet; if a key repeats, the later value
    // overwrites the earlier one.
    var widgetId: Int? = null
    var accountId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value fails here at once instead of counting as an absent key.
        0 -> widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetId",
            "widgetId", reader)
        1 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen still has a null local, which raises a missing-property error here.
    return WidgetConfig.LatestInvoiceWidgetConfig(
        widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetConfig.LatestInvoiceWidgetConfig?) {
    // A null config is refused rather than written as JSON null; nullSafe() is needed for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    intAdapter.toJson(writer, value_.widgetId)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.endObject()
  }

  /**
   * The capacity of 60 is the exact length: a 21-character prefix, 38 characters of type name and
   * 1 closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("WidgetConfig.LatestInvoiceWidgetConfig")
        .append(')')
    }
}
