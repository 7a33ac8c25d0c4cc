/*
 * Reads and writes a PrepaidBalanceWidgetConfig as a flat JSON object with five required keys.
 * These are an integer widgetId, three strings (accountId, subscriptionId, productId) and a
 * boolean isFullPrepaid. fromJson dispatches on the index of each recognised name and reads each
 * value through a delegate adapter chosen by type. One string adapter serves all three string
 * keys. Only once the object is fully consumed does it check that every key appeared and construct
 * the config. toJson emits the keys in the same order as the options table.
 */
package com.miletec.apps.domain.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WidgetConfig_PrepaidBalanceWidgetConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetConfig.PrepaidBalanceWidgetConfig>() {
  /**
   * selectName returns the index in this list, so 0 to 4 map to the when branches in fromJson;
   * inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("widgetId", "accountId", "subscriptionId", "productId",
      "isFullPrepaid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "widgetId")

  /**
   * This one adapter is shared by accountId, subscriptionId and productId; the name passed here is
   * only the one Moshi reports when the lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accountId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isFullPrepaid")

  override fun fromJson(reader: JsonReader): WidgetConfig.PrepaidBalanceWidgetConfig {
    // Nullable holders tell an absent key apart from a present one, so a false isFullPrepaid still
    // counts as supplied.
    var widgetId: Int? = null
    var accountId: String? = null
    var subscriptionId: String? = null
    var productId: String? = null
    var isFullPrepaid: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetId",
            "widgetId", reader)
        1 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        // Like every branch, an explicit JSON null is an error rather than an omitted value.
        2 -> subscriptionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
        3 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        4 -> isFullPrepaid = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isFullPrepaid", "isFullPrepaid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so with several keys absent the error names widgetId
    // first, then accountId, and so on.
    return WidgetConfig.PrepaidBalanceWidgetConfig(
        widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
            "subscriptionId", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        isFullPrepaid = isFullPrepaid ?: throw Util.missingProperty("isFullPrepaid",
            "isFullPrepaid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetConfig.PrepaidBalanceWidgetConfig?) {
    // Writing a null config needs the adapter wrapped with nullSafe(); without it this throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    intAdapter.toJson(writer, value_.widgetId)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("isFullPrepaid")
    booleanAdapter.toJson(writer, value_.isFullPrepaid)
    writer.endObject()
  }

  /**
   * 61 is the exact string length: 21 characters of prefix, 39 of type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("WidgetConfig.PrepaidBalanceWidgetConfig")
        .append(')')
    }
}
