/*
 * Converts OldConsumptionWidgetData to and from a JSON object with Moshi, using one child adapter
 * per property type, all obtained once from the given Moshi. fromJson matches each name against
 * options and decodes the value with the matching adapter. For each of the nine properties that
 * have defaults, it clears a bit in mask0 when that property is read. widgetId and type have no
 * defaults and must be present and non-null. When any defaulted property is absent, the object is
 * built through a reflective constructor cached in constructorRef, and mask0 lets the class fill
 * in its own defaults.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.miletec.apps.network.products.ProductBalance
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class UnifyBalanceWidgetModelsMigration_OldConsumptionWidgetDataJsonAdapter(moshi: Moshi) : JsonAdapter<
  UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData>() {
  /**
   * Looked up lazily on the first object that lacks a defaulted property, then reused. It is
   * volatile so other threads see the cached value; two threads racing here may each look it up
   * and store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData>? =
      null

  /**
   * selectName returns the position in this list, so the order fixes the when branches in fromJson
   * and the mask bit each branch clears (position i clears bit 1 shl i).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "type", "productId",
      "consumptionList", "consumption", "costList", "prepaidBalance", "isPrepaid", "lastUpdateDate",
      "accountId", "latestInvoice")

  /**
   * The name argument only labels lookup failures; widgetId uses the primitive int adapter, which
   * does not accept JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "widgetId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Shared by productId and accountId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  private val nullableListOfConsumptionAdapter: JsonAdapter<List<Consumption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Consumption::class.java),
      emptySet(), "consumptionList")

  private val nullableConsumptionAdapter: JsonAdapter<Consumption?> =
      moshi.adapter(Consumption::class.java, emptySet(), "consumption")

  private val nullableListOfCostEntryAdapter: JsonAdapter<List<ConsumptionSummary.CostEntry>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ConsumptionSummary.CostEntry::class.java), emptySet(), "costList")

  private val nullableProductBalanceAdapter: JsonAdapter<ProductBalance?> =
      moshi.adapter(ProductBalance::class.java, emptySet(), "prepaidBalance")

  /**
   * Primitive boolean adapter; a JSON null for isPrepaid is rejected at the read below rather than
   * defaulted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPrepaid")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "lastUpdateDate")

  private val nullableInvoiceAdapter: JsonAdapter<Invoice?> = moshi.adapter(Invoice::class.java,
      emptySet(), "latestInvoice")

  override fun fromJson(reader: JsonReader): UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData {
    var widgetId: Int? = null
    var type: String? = null
    var productId: String? = null
    var consumptionList: List<Consumption>? = null
    var consumption: Consumption? = null
    var costList: List<ConsumptionSummary.CostEntry>? = null
    var prepaidBalance: ProductBalance? = null
    // Placeholder only: if isPrepaid is absent, bit 0x80 stays set and the constructor replaces
    // this false with the class's default.
    var isPrepaid: Boolean = false
    var lastUpdateDate: Date? = null
    var accountId: String? = null
    var latestInvoice: Invoice? = null
    // Bit i cleared means the defaulted property at position i was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names map to -1.
      when (reader.selectName(options)) {
        // An explicit null throws here; an absent widgetId is caught later when the object is
        // built.
        0 -> widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetId",
            "widgetId", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> {
          productId = nullableStringAdapter.fromJson(reader)
          // Bit 2 matches options position 2. Bits 0 and 1 are never cleared because widgetId and
          // type have no defaults.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          consumptionList = nullableListOfConsumptionAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          consumption = nullableConsumptionAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          costList = nullableListOfCostEntryAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          prepaidBalance = nullableProductBalanceAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          isPrepaid = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isPrepaid", "isPrepaid", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          lastUpdateDate = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          accountId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          latestInvoice = nullableInvoiceAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After all nine defaulted properties are read, bits 2 through 10 (0x7FC, 2044) are cleared:
    // -1 minus 2044 gives -2045. Bits 0, 1 and 11 upward stay set.
    if (mask0 == -2045) {
      // Every defaulted property was read, so the primary constructor can be used.
      return UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData(
          widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          productId = productId,
          consumptionList = consumptionList,
          consumption = consumption,
          costList = costList,
          prepaidBalance = prepaidBalance,
          isPrepaid = isPrepaid,
          lastUpdateDate = lastUpdateDate,
          accountId = accountId,
          latestInvoice = latestInvoice)
    }
    // Some defaulted properties are missing: use the synthetic defaults constructor with the mask.
    val localConstructor: Constructor<UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData> =
        this.constructorRef ?: UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData::class.java
        .getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
        String::class.java, List::class.java, Consumption::class.java, List::class.java,
        ProductBalance::class.java, Boolean::class.javaPrimitiveType, Date::class.java,
        String::class.java, Invoice::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each bit still set in mask0 tells the constructor to ignore the passed argument and use the
    // default. For example, if only productId is absent, mask0 is -2045 or 0x4, which is -2041, so
    // productId takes its default while every other value is passed through.
    return localConstructor.newInstance(
        widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        productId,
        consumptionList,
        consumption,
        costList,
        prepaidBalance,
        isPrepaid,
        lastUpdateDate,
        accountId,
        latestInvoice,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * Writes all eleven names in a fixed order. Whether null-valued properties appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter,
      `value`: UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    intAdapter.toJson(writer, `value`.widgetId)
    writer.name("type")
    stringAdapter.toJson(writer, `value`.type)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, `value`.productId)
    writer.name("consumptionList")
    nullableListOfConsumptionAdapter.toJson(writer, `value`.consumptionList)
    writer.name("consumption")
    nullableConsumptionAdapter.toJson(writer, `value`.consumption)
    writer.name("costList")
    nullableListOfCostEntryAdapter.toJson(writer, `value`.costList)
    writer.name("prepaidBalance")
    nullableProductBalanceAdapter.toJson(writer, `value`.prepaidBalance)
    writer.name("isPrepaid")
    booleanAdapter.toJson(writer, `value`.isPrepaid)
    writer.name("lastUpdateDate")
    nullableDateAdapter.toJson(writer, `value`.lastUpdateDate)
    writer.name("accountId")
    nullableStringAdapter.toJson(writer, `value`.accountId)
    writer.name("latestInvoice")
    nullableInvoiceAdapter.toJson(writer, `value`.latestInvoice)
    writer.endObject()
  }

  /**
   * Gives a fixed label and never includes property values.
   */
  override fun toString(): String {
    return buildString(80) {
      append("GeneratedJsonAdapter(")
      append("UnifyBalanceWidgetModelsMigration.OldConsumptionWidgetData")
      append(')')
    }
  }
}
