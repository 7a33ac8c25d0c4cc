/*
 * Reads and writes PermanenceInfo.ProductPermanenceInfo as a JSON object with seven required keys,
 * using Moshi's streaming API. Delegate adapters for String, ProductPermanenceType, Date and
 * PriceInfo are looked up once from the Moshi instance at construction and reused for every call.
 * fromJson fills nullable locals as keys arrive, skips unknown keys, and after the object closes
 * requires all seven, throwing otherwise. toJson rejects a null value and writes the keys in the
 * same order as the options list.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class PermanenceInfo_ProductPermanenceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermanenceInfo.ProductPermanenceInfo>() {
  /**
   * Index in this list is what selectName returns: "name" is 0, "productPermanenceType" is 3,
   * "endDate" is 5; a key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "productId", "description",
      "productPermanenceType", "beginDate", "endDate", "penaltyFee")

  /**
   * Reused for the three string fields; "name" serves only as the label in errors raised while
   * finding the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val productPermanenceTypeAdapter: JsonAdapter<ProductPermanenceType> =
      moshi.adapter(ProductPermanenceType::class.java, emptySet(), "productPermanenceType")

  /**
   * Reused for both dates, despite being labelled with "beginDate".
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "beginDate")

  private val priceInfoAdapter: JsonAdapter<PriceInfo> = moshi.adapter(PriceInfo::class.java,
      emptySet(), "penaltyFee")

  /**
   * Capacity 58 matches the result: 21 characters of prefix, 36 of class name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("PermanenceInfo.ProductPermanenceInfo").append(')')
      }

  override fun fromJson(reader: JsonReader): PermanenceInfo.ProductPermanenceInfo {
    var name: String? = null
    var productId: String? = null
    var description: String? = null
    var productPermanenceType: ProductPermanenceType? = null
    var beginDate: Date? = null
    var endDate: Date? = null
    var penaltyFee: PriceInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a JSON null value throws unexpectedNull immediately; if the same key
        // appears again later, the later value replaces this one.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> productPermanenceType =
            productPermanenceTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productPermanenceType", "productPermanenceType", reader)
        4 -> beginDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beginDate",
            "beginDate", reader)
        5 -> endDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        6 -> penaltyFee = priceInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("penaltyFee", "penaltyFee", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed to move past the whole name and value pair of an unrecognised
          // key.
          reader.skipValue()
        }
      }
    }
    // Failing to close the object here would surface as a reader error rather than a
    // missing-property error.
    reader.endObject()
    // Any field never seen in the loop is still null and throws missingProperty; the first absent
    // field in this argument order is the one reported.
    return PermanenceInfo.ProductPermanenceInfo(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        productPermanenceType = productPermanenceType ?: throw
            Util.missingProperty("productPermanenceType", "productPermanenceType", reader),
        beginDate = beginDate ?: throw Util.missingProperty("beginDate", "beginDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        penaltyFee = penaltyFee ?: throw Util.missingProperty("penaltyFee", "penaltyFee", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PermanenceInfo.ProductPermanenceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order regardless of how they were read.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("productPermanenceType")
    productPermanenceTypeAdapter.toJson(writer, value_.productPermanenceType)
    writer.name("beginDate")
    dateAdapter.toJson(writer, value_.beginDate)
    writer.name("endDate")
    dateAdapter.toJson(writer, value_.endDate)
    writer.name("penaltyFee")
    priceInfoAdapter.toJson(writer, value_.penaltyFee)
    writer.endObject()
  }
}
