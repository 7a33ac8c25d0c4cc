/*
 * Converts ProductBalance to and from JSON with Moshi, handing each field to a per-type adapter
 * that is looked up once when the adapter is built. fromJson reads one object key by key and
 * matches names against a fixed options table. The required fields balance, productPrice and
 * tariffStatus fail on an explicit null as soon as they are read, and fail again after the object
 * closes if they never appeared. The two dates may be null or absent. toJson writes all five keys
 * in a fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.math.BigDecimal
import java.util.Date

public class ProductBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<ProductBalance>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering these
   * strings changes which field a key is stored into.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "productPrice",
      "tariffStartDate", "tariffExpiryDate", "tariffStatus")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "balance")

  /**
   * One adapter serves both tariffStartDate and tariffExpiryDate.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "tariffStartDate")

  private val tariffStatusAdapter: JsonAdapter<TariffStatus> =
      moshi.adapter(TariffStatus::class.java, emptySet(), "tariffStatus")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductBalance").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProductBalance {
    var balance: BigDecimal? = null
    var productPrice: BigDecimal? = null
    var tariffStartDate: Date? = null
    var tariffExpiryDate: Date? = null
    var tariffStatus: TariffStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching index from options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        0 -> {
          balance = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
              "balance", reader)
        }
        1 -> {
          productPrice = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productPrice",
              "productPrice", reader)
        }
        // There is no null check here, so an explicit null and a missing key both leave the date
        // null.
        2 -> tariffStartDate = nullableDateAdapter.fromJson(reader)
        3 -> tariffExpiryDate = nullableDateAdapter.fromJson(reader)
        4 -> {
          tariffStatus = tariffStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tariffStatus",
              "tariffStatus", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields from the server
          // do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required fields are only detected here, after the whole object has been consumed,
    // and the error names the absent property.
    return ProductBalance(
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        productPrice = productPrice ?: throw Util.missingProperty("productPrice", "productPrice", reader),
        tariffStartDate = tariffStartDate,
        tariffExpiryDate = tariffExpiryDate,
        tariffStatus = tariffStatus ?: throw Util.missingProperty("tariffStatus", "tariffStatus",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductBalance?) {
    // A null top-level value is rejected; callers that need null must wrap this adapter with
    // nullSafe().
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("balance")
    bigDecimalAdapter.toJson(writer, value.balance)
    writer.name("productPrice")
    bigDecimalAdapter.toJson(writer, value.productPrice)
    writer.name("tariffStartDate")
    // The key is always written, even when the date is null; how the null is emitted is left to
    // nullableDateAdapter.
    nullableDateAdapter.toJson(writer, value.tariffStartDate)
    writer.name("tariffExpiryDate")
    nullableDateAdapter.toJson(writer, value.tariffExpiryDate)
    writer.name("tariffStatus")
    tariffStatusAdapter.toJson(writer, value.tariffStatus)
    writer.endObject()
  }
}
