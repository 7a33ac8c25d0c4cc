/*
 * Converts WidgetData.SmallConsumptionWidgetData to and from a JSON object with seven named fields
 * using Moshi. The constructor resolves one delegate adapter per field type from the given Moshi
 * instance. fromJson matches each incoming name against the options table by its index, and toJson
 * writes all seven fields in that same order. widgetId, productId and isPrepaid are required: a
 * JSON null for any of them fails at once, and a missing one fails after the whole object is read,
 * while the other four may be null or absent.
 */
package com.miletec.apps.domain.widget

import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WidgetData_SmallConsumptionWidgetDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetData.SmallConsumptionWidgetData>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so reordering
   * this list means renumbering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "productId",
      "subscriptionId", "consumption", "costList", "isPrepaid", "prepaidBalance")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "widgetId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "productId")

  /**
   * Typed as nullable so a JSON null for subscriptionId is accepted, whereas productId uses the
   * non-null adapter and rejects null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "subscriptionId")

  private val nullableConsumptionAdapter: JsonAdapter<Consumption?> =
      moshi.adapter<Consumption?>(Consumption::class.java, emptySet(), "consumption")

  /**
   * Built from a parameterized List<CostEntry> type so Moshi picks an element adapter for
   * CostEntry instead of treating the list as raw.
   */
  private val nullableListOfCostEntryAdapter: JsonAdapter<List<ConsumptionSummary.CostEntry>?> =
      moshi.adapter<List<ConsumptionSummary.CostEntry>?>(
      Types.newParameterizedType(List::class.java, ConsumptionSummary.CostEntry::class.java), emptySet(),
      "costList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isPrepaid")

  private val nullableBalanceAdapter: JsonAdapter<Balance?> = moshi.adapter<Balance?>(Balance::class.java,
      emptySet(), "prepaidBalance")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("WidgetData.SmallConsumptionWidgetData").append(')') }

  public override fun fromJson(reader: JsonReader): WidgetData.SmallConsumptionWidgetData {
    // Every local starts as null so that after the loop a null required value means its name never
    // appeared.
    var widgetId: Int? = null
    var productId: String? = null
    var subscriptionId: String? = null
    var consumption: Consumption? = null
    var costList: List<ConsumptionSummary.CostEntry>? = null
    var isPrepaid: Boolean? = null
    var prepaidBalance: Balance? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching options index, or -1 for an unknown name. A repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null for a required field throws here; Kotlin's ?: turns the null result into the
        // exception.
        0 -> widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetId",
            "widgetId", reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        2 -> subscriptionId = nullableStringAdapter.fromJson(reader)
        3 -> consumption = nullableConsumptionAdapter.fromJson(reader)
        4 -> costList = nullableListOfCostEntryAdapter.fromJson(reader)
        5 -> isPrepaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrepaid",
            "isPrepaid", reader)
        6 -> prepaidBalance = nullableBalanceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object before the result
    // is built.
    reader.endObject()
    // For example, {"widgetId":3,"productId":"p","isPrepaid":false} yields an object whose four
    // optional fields are null, while dropping "isPrepaid" throws missingProperty.
    return WidgetData.SmallConsumptionWidgetData(
        widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        subscriptionId = subscriptionId,
        consumption = consumption,
        costList = costList,
        isPrepaid = isPrepaid ?: throw Util.missingProperty("isPrepaid", "isPrepaid", reader),
        prepaidBalance = prepaidBalance
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WidgetData.SmallConsumptionWidgetData?) {
    // This adapter does not accept null itself; callers needing null must wrap it with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    intAdapter.toJson(writer, value_.widgetId)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("subscriptionId")
    nullableStringAdapter.toJson(writer, value_.subscriptionId)
    // Nullable fields always get a name written; whether a null value then appears as JSON null or
    // is dropped depends on the writer's serializeNulls setting.
    writer.name("consumption")
    nullableConsumptionAdapter.toJson(writer, value_.consumption)
    writer.name("costList")
    nullableListOfCostEntryAdapter.toJson(writer, value_.costList)
    writer.name("isPrepaid")
    booleanAdapter.toJson(writer, value_.isPrepaid)
    writer.name("prepaidBalance")
    nullableBalanceAdapter.toJson(writer, value_.prepaidBalance)
    writer.endObject()
  }
}
