/*
 * Converts TariffProduct to and from a JSON object with eight required keys. The constructor looks
 * up one adapter per value type from the given Moshi. String and Tariff adapters each serve two
 * fields, and the list adapters are built from parameterized types. fromJson reads keys in any
 * order into nullable locals, rejects explicit nulls at once and missing keys after the closing
 * brace. toJson writes the same keys back in declaration order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TariffProductJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TariffProduct>() {
  /**
   * Position in this list is the index selectName returns: id 0, bundleId 1, type 2, prepaid 3,
   * discounts 4, tariff 5, upgradingTariff 6, compatibleTariffs 7.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "bundleId", "type", "prepaid", "discounts", "tariff",
      "upgradingTariff", "compatibleTariffs")

  /**
   * Used for both id and bundleId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val productTypeAdapter: JsonAdapter<TariffProduct.ProductType> =
      moshi.adapter(TariffProduct.ProductType::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "prepaid")

  /**
   * A parameterized List type keeps the element type that List::class.java alone would erase, so
   * Moshi can pick the DiscountInfo adapter for each array element.
   */
  private val listOfDiscountInfoAdapter: JsonAdapter<List<DiscountInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscountInfo::class.java), emptySet(),
      "discounts")

  /**
   * Used for both tariff and upgradingTariff, since they share the type.
   */
  private val tariffAdapter: JsonAdapter<Tariff> = moshi.adapter(Tariff::class.java, emptySet(),
      "tariff")

  private val listOfTariffAdapter: JsonAdapter<List<Tariff>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tariff::class.java), emptySet(),
      "compatibleTariffs")

  override fun toString(): String =
      buildString(35) {
    append("GeneratedJsonAdapter(").append("TariffProduct").append(')')
  }

  override fun fromJson(reader: JsonReader): TariffProduct {
    var id: String? = null
    var bundleId: String? = null
    var type: TariffProduct.ProductType? = null
    // Kept as a nullable Boolean so that a read false can be told apart from an absent prepaid
    // key.
    var prepaid: Boolean? = null
    var discounts: List<DiscountInfo>? = null
    var tariff: Tariff? = null
    var upgradingTariff: Tariff? = null
    var compatibleTariffs: List<Tariff>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For a known key whose value is JSON null, the matching branch throws unexpectedNull
      // immediately; for example "tariff": null fails here, not in the missing-key checks below.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> bundleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bundleId",
            "bundleId", reader)
        // How enum names in the JSON map to ProductType values is left to productTypeAdapter.
        2 -> type = productTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        3 -> prepaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepaid",
            "prepaid", reader)
        // An empty array yields a list rather than null, so "discounts": [] passes; only a JSON
        // null or a missing key fails.
        4 -> discounts = listOfDiscountInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discounts",
            "discounts", reader)
        5 -> tariff = tariffAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tariff",
            "tariff", reader)
        6 -> upgradingTariff = tariffAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("upgradingTariff", "upgradingTariff", reader)
        7 -> compatibleTariffs = listOfTariffAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("compatibleTariffs", "compatibleTariffs", reader)
        -1 -> {
          // Unknown keys, those not in options, are skipped with their values so extra server
          // fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed first, then each required field is checked; the first absent one, in
    // constructor order, throws missingProperty.
    reader.endObject()
    return TariffProduct(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bundleId = bundleId ?: throw Util.missingProperty("bundleId", "bundleId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        prepaid = prepaid ?: throw Util.missingProperty("prepaid", "prepaid", reader),
        discounts = discounts ?: throw Util.missingProperty("discounts", "discounts", reader),
        tariff = tariff ?: throw Util.missingProperty("tariff", "tariff", reader),
        upgradingTariff = upgradingTariff ?: throw Util.missingProperty("upgradingTariff",
            "upgradingTariff", reader),
        compatibleTariffs = compatibleTariffs ?: throw Util.missingProperty("compatibleTariffs",
            "compatibleTariffs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TariffProduct?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is fixed by these calls and does not follow the order the keys were read in.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("bundleId")
    stringAdapter.toJson(writer, value.bundleId)
    writer.name("type")
    productTypeAdapter.toJson(writer, value.type)
    writer.name("prepaid")
    booleanAdapter.toJson(writer, value.prepaid)
    writer.name("discounts")
    listOfDiscountInfoAdapter.toJson(writer, value.discounts)
    writer.name("tariff")
    tariffAdapter.toJson(writer, value.tariff)
    writer.name("upgradingTariff")
    tariffAdapter.toJson(writer, value.upgradingTariff)
    writer.name("compatibleTariffs")
    listOfTariffAdapter.toJson(writer, value.compatibleTariffs)
    writer.endObject()
  }
}
