/*
 * Converts Consumption to and from a JSON object with eight named fields using Moshi. fromJson
 * matches each name to an index in options, hands the value to the adapter for its type and keeps
 * the result in a local. A bit mask records whether sharedUsage appeared, and that decides between
 * the plain constructor and a cached reflective one that lets Consumption use its default. toJson
 * writes the eight fields in a fixed order through the same adapters.
 */
package com.miletec.apps.domain.consumption

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date
import kotlin.collections.emptySet

class ConsumptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Consumption>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the branches
   * in fromJson: productId is 0 and sharedUsage is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "type", "amount", "usage", "usageType",
      "fromDate", "toDate", "sharedUsage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val typeAdapter: JsonAdapter<Consumption.Type> = moshi.adapter(Consumption.Type::class.java,
      emptySet(), "type")

  /**
   * Shared by amount and usage, as dateAdapter is shared by fromDate and toDate; the trailing
   * string names only the first of them.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "amount")

  private val usageTypeAdapter: JsonAdapter<Consumption.UsageType> =
      moshi.adapter(Consumption.UsageType::class.java, emptySet(), "usageType")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "fromDate")

  /**
   * Boxed Long, so a JSON null comes back as null; sharedUsage is the only field that may be null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "sharedUsage")

  /**
   * Filled on first use of the reflective path; concurrent first calls may each look it up, and
   * the later write replaces an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<Consumption>? = null

  override fun fromJson(reader: JsonReader): Consumption? {
    reader.beginObject()
    var productId: String? = null
    var type: Consumption.Type? = null
    var amount: Long? = null
    var usage: Long? = null
    var usageType: Consumption.UsageType? = null
    var fromDate: Date? = null
    var toDate: Date? = null
    var sharedUsage: Long? = null
    // All bits start set, meaning every defaulted parameter uses its default; only bit 7 (0x80),
    // sharedUsage's position, is ever cleared.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails here at once with unexpectedNull, while an absent name fails later
        // with missingProperty; a repeated name keeps its last value.
        0 -> {
          productId = stringAdapter.fromJson(reader)
          if (productId == null) {
            throw Util.unexpectedNull("productId", "productId", reader)
          }
        }
        1 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        2 -> {
          amount = longAdapter.fromJson(reader)
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        3 -> {
          usage = longAdapter.fromJson(reader)
          if (usage == null) {
            throw Util.unexpectedNull("usage", "usage", reader)
          }
        }
        4 -> {
          usageType = usageTypeAdapter.fromJson(reader)
          if (usageType == null) {
            throw Util.unexpectedNull("usageType", "usageType", reader)
          }
        }
        5 -> {
          fromDate = dateAdapter.fromJson(reader)
          if (fromDate == null) {
            throw Util.unexpectedNull("fromDate", "fromDate", reader)
          }
        }
        6 -> {
          toDate = dateAdapter.fromJson(reader)
          if (toDate == null) {
            throw Util.unexpectedNull("toDate", "toDate", reader)
          }
        }
        // An explicit null still clears the bit, so the result holds null rather than the default.
        7 -> {
          sharedUsage = nullableLongAdapter.fromJson(reader)
          // Clear the default-value bit of sharedUsage, as it was present in the JSON
          mask = mask and 0xFFFFFF7F.toInt()
        }
      }
    }
    reader.endObject()
    // Every parameter with a default was supplied, so the primary constructor can be used
    if (mask == 0xFFFFFF7F.toInt()) {
      // Example: -1 and 0xFFFFFF7F gives 0xFFFFFF7F (-129), which passes the check; if sharedUsage
      // is absent the mask stays -1 and control falls through to the reflective path.
      return Consumption(
          productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          usage = usage ?: throw Util.missingProperty("usage", "usage", reader),
          usageType = usageType ?: throw Util.missingProperty("usageType", "usageType", reader),
          fromDate = fromDate ?: throw Util.missingProperty("fromDate", "fromDate", reader),
          toDate = toDate ?: throw Util.missingProperty("toDate", "toDate", reader),
          sharedUsage = sharedUsage
      )
    }
    // The parameter list is the eight properties followed by an Int mask and a marker;
    // getDeclaredConstructor throws if Consumption has no such constructor.
    val localConstructor: Constructor<Consumption>? = this.constructorRef
        ?: Consumption::class.java.getDeclaredConstructor(String::class.java,
        Consumption.Type::class.java, Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, Consumption.UsageType::class.java, Date::class.java,
        Date::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // With bit 7 set, Kotlin uses the declared default for sharedUsage and ignores the null in
    // that slot; the final null fills the marker parameter.
    return localConstructor!!.newInstance(
        productId ?: throw Util.missingProperty("productId", "productId", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        usage ?: throw Util.missingProperty("usage", "usage", reader),
        usageType ?: throw Util.missingProperty("usageType", "usageType", reader),
        fromDate ?: throw Util.missingProperty("fromDate", "fromDate", reader),
        toDate ?: throw Util.missingProperty("toDate", "toDate", reader),
        sharedUsage,
        mask,
        null
    )
  }

  /**
   * Passes sharedUsage to nullableLongAdapter even when it is null; a null Consumption throws
   * instead, so callers must wrap this adapter with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: Consumption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("amount")
    longAdapter.toJson(writer, value_.amount)
    writer.name("usage")
    longAdapter.toJson(writer, value_.usage)
    writer.name("usageType")
    usageTypeAdapter.toJson(writer, value_.usageType)
    writer.name("fromDate")
    dateAdapter.toJson(writer, value_.fromDate)
    writer.name("toDate")
    dateAdapter.toJson(writer, value_.toDate)
    writer.name("sharedUsage")
    nullableLongAdapter.toJson(writer, value_.sharedUsage)
    writer.endObject()
  }

  /**
   * The capacity 33 is exactly the length of the appended text.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Consumption").append(')')
  }
}
