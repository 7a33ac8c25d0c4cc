/*
 * Converts a Tariff to and from a JSON object with eight required keys. Each key's value is passed
 * to a sub-adapter that is fetched once from the Moshi instance when the adapter is built. Reading
 * stores each field in a nullable local as keys arrive in any order, then builds the Tariff only
 * after the whole object is consumed. Writing emits all eight keys in a fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TariffJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Tariff>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match on, so reordering this list requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "commercialProfile", "price", "mobile", "landline", "internet", "tv")

  /**
   * One String adapter serves both id and name; the "id" argument is only the field name given
   * with the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val tariffCommercialProfileAdapter: JsonAdapter<TariffCommercialProfile> =
      moshi.adapter(TariffCommercialProfile::class.java, emptySet(), "commercialProfile")

  private val priceInfoAdapter: JsonAdapter<PriceInfo> = moshi.adapter(PriceInfo::class.java,
      emptySet(), "price")

  private val tariffMobileInfoAdapter: JsonAdapter<TariffMobileInfo> =
      moshi.adapter(TariffMobileInfo::class.java, emptySet(), "mobile")

  private val tariffLandLineInfoAdapter: JsonAdapter<TariffLandLineInfo> =
      moshi.adapter(TariffLandLineInfo::class.java, emptySet(), "landline")

  private val tariffInternetInfoAdapter: JsonAdapter<TariffInternetInfo> =
      moshi.adapter(TariffInternetInfo::class.java, emptySet(), "internet")

  private val tariffTvInfoAdapter: JsonAdapter<TariffTvInfo> =
      moshi.adapter(TariffTvInfo::class.java, emptySet(), "tv")

  /**
   * Capacity 28 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 6 for
   * "Tariff" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Tariff").append(')')
  }

  override fun fromJson(reader: JsonReader): Tariff {
    var id: String? = null
    var name: String? = null
    var commercialProfile: TariffCommercialProfile? = null
    var price: PriceInfo? = null
    var mobile: TariffMobileInfo? = null
    var landline: TariffLandLineInfo? = null
    var internet: TariffInternetInfo? = null
    var tv: TariffTvInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key order is accepted and a repeated key overwrites the earlier value. A JSON null for
      // any known key fails right away through unexpectedNull rather than when the Tariff is
      // built.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        2 -> commercialProfile = tariffCommercialProfileAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commercialProfile", "commercialProfile", reader)
        3 -> price = priceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        4 -> mobile = tariffMobileInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mobile", "mobile", reader)
        5 -> landline = tariffLandLineInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("landline", "landline", reader)
        6 -> internet = tariffInternetInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("internet", "internet", reader)
        7 -> tv = tariffTvInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tv", "tv",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after endObject, so an otherwise valid object lacking, say,
    // tv is fully consumed before missingProperty throws.
    reader.endObject()
    return Tariff(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        commercialProfile = commercialProfile ?:
            throw Util.missingProperty("commercialProfile", "commercialProfile", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        landline = landline ?: throw Util.missingProperty("landline", "landline", reader),
        internet = internet ?: throw Util.missingProperty("internet", "internet", reader),
        tv = tv ?: throw Util.missingProperty("tv", "tv", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Tariff?) {
    if (value == null) {
      // Null is rejected rather than written; callers needing a nullable Tariff must use the
      // nullSafe wrapper named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, whatever order they were read in, so re-serializing a
    // parsed Tariff can reorder its keys.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("commercialProfile")
    tariffCommercialProfileAdapter.toJson(writer, value.commercialProfile)
    writer.name("price")
    priceInfoAdapter.toJson(writer, value.price)
    writer.name("mobile")
    tariffMobileInfoAdapter.toJson(writer, value.mobile)
    writer.name("landline")
    tariffLandLineInfoAdapter.toJson(writer, value.landline)
    writer.name("internet")
    tariffInternetInfoAdapter.toJson(writer, value.internet)
    writer.name("tv")
    tariffTvInfoAdapter.toJson(writer, value.tv)
    writer.endObject()
  }
}
