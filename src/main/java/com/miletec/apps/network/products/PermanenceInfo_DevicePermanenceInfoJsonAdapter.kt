/*
 * Converts JSON objects to and from PermanenceInfo.DevicePermanenceInfo values through Moshi's
 * streaming reader and writer. The constructor resolves one delegate adapter per field type from
 * the given Moshi instance, and both fromJson and toJson pass each field's value through those
 * delegates. Reading collects the seven fields into nullable locals in any key order and builds
 * the object only after the closing brace, so a null or absent field ends in an exception. Writing
 * emits the same seven keys in a fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class PermanenceInfo_DevicePermanenceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermanenceInfo.DevicePermanenceInfo>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the numbers in
   * fromJson's branches: "devicePermanenceType" maps to 3, "penaltyFee" to 6, and any other key to
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "productId", "description",
      "devicePermanenceType", "beginDate", "endDate", "penaltyFee")

  /**
   * One string adapter serves name, productId and description; the name argument only labels
   * lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val devicePermanenceTypeAdapter: JsonAdapter<DevicePermanenceType> =
      moshi.adapter(DevicePermanenceType::class.java, emptySet(), "devicePermanenceType")

  /**
   * Shared by both beginDate and endDate.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "beginDate")

  private val priceInfoAdapter: JsonAdapter<PriceInfo> = moshi.adapter(PriceInfo::class.java,
      emptySet(), "penaltyFee")

  /**
   * 57 is the exact length: 21 for "GeneratedJsonAdapter(", 35 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("PermanenceInfo.DevicePermanenceInfo").append(')')
      }

  override fun fromJson(reader: JsonReader): PermanenceInfo.DevicePermanenceInfo {
    var name: String? = null
    var productId: String? = null
    var description: String? = null
    var devicePermanenceType: DevicePermanenceType? = null
    var beginDate: Date? = null
    var endDate: Date? = null
    var penaltyFee: PriceInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key is only detected after the
        // loop; a repeated key overwrites, so its last value wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> devicePermanenceType =
            devicePermanenceTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("devicePermanenceType", "devicePermanenceType", reader)
        4 -> beginDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beginDate",
            "beginDate", reader)
        5 -> endDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        6 -> penaltyFee = priceInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("penaltyFee", "penaltyFee", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the reader on the value, and the next selectName would then
          // fail; skipValue also consumes nested objects or arrays whole.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the checks below, so a missing property is reported
    // only after the whole object has been read.
    reader.endObject()
    return PermanenceInfo.DevicePermanenceInfo(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        devicePermanenceType = devicePermanenceType ?: throw
            Util.missingProperty("devicePermanenceType", "devicePermanenceType", reader),
        beginDate = beginDate ?: throw Util.missingProperty("beginDate", "beginDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        penaltyFee = penaltyFee ?: throw Util.missingProperty("penaltyFee", "penaltyFee", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PermanenceInfo.DevicePermanenceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even though none is optional; the names match the options list, so this
    // output reads back through fromJson.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("devicePermanenceType")
    devicePermanenceTypeAdapter.toJson(writer, value_.devicePermanenceType)
    writer.name("beginDate")
    dateAdapter.toJson(writer, value_.beginDate)
    writer.name("endDate")
    dateAdapter.toJson(writer, value_.endDate)
    writer.name("penaltyFee")
    priceInfoAdapter.toJson(writer, value_.penaltyFee)
    writer.endObject()
  }
}
