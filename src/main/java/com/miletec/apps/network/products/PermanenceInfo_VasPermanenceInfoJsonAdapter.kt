/*
 * Maps PermanenceInfo.VasPermanenceInfo to and from a JSON object through Moshi's JsonReader and
 * JsonWriter. Four delegate adapters, obtained once from the supplied Moshi instance, handle the
 * field values, and each method calls them field by field. fromJson tolerates any key order and
 * extra keys but needs every one of the seven fields to be present and non-null, checking absence
 * only after the object is fully read. toJson requires a non-null value and writes all seven keys
 * in a fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class PermanenceInfo_VasPermanenceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermanenceInfo.VasPermanenceInfo>() {
  /**
   * selectName matches against these names by position; "vasPermanenceType" returns 3 and
   * "penaltyFee" 6, and the when branches in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "productId", "description",
      "vasPermanenceType", "beginDate", "endDate", "penaltyFee")

  /**
   * Serves name, productId and description alike; the passed name is just the label used if lookup
   * fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val vasPermanenceTypeAdapter: JsonAdapter<VasPermanenceType> =
      moshi.adapter(VasPermanenceType::class.java, emptySet(), "vasPermanenceType")

  /**
   * Handles beginDate and endDate with the same instance.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "beginDate")

  private val priceInfoAdapter: JsonAdapter<PriceInfo> = moshi.adapter(PriceInfo::class.java,
      emptySet(), "penaltyFee")

  /**
   * The class name is 32 characters; adding 21 for the prefix and 1 for ')' gives the 54 reserved
   * here.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("PermanenceInfo.VasPermanenceInfo").append(')')
      }

  override fun fromJson(reader: JsonReader): PermanenceInfo.VasPermanenceInfo {
    var name: String? = null
    var productId: String? = null
    var description: String? = null
    var vasPermanenceType: VasPermanenceType? = null
    var beginDate: Date? = null
    var endDate: Date? = null
    var penaltyFee: PriceInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null values fail at once through unexpectedNull; duplicates are not rejected, so the
        // last occurrence of a key is kept.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> vasPermanenceType =
            vasPermanenceTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vasPermanenceType", "vasPermanenceType", reader)
        4 -> beginDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beginDate",
            "beginDate", reader)
        5 -> endDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        6 -> penaltyFee = priceInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("penaltyFee", "penaltyFee", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the value, nested content included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Reached only after every key is handled, so all required-field checks see the full object.
    reader.endObject()
    // Locals still null mean the key never appeared; the first one in this list raises
    // missingProperty.
    return PermanenceInfo.VasPermanenceInfo(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        vasPermanenceType = vasPermanenceType ?: throw
            Util.missingProperty("vasPermanenceType", "vasPermanenceType", reader),
        beginDate = beginDate ?: throw Util.missingProperty("beginDate", "beginDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        penaltyFee = penaltyFee ?: throw Util.missingProperty("penaltyFee", "penaltyFee", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PermanenceInfo.VasPermanenceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output key order follows the options list, which fromJson does not depend on.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("vasPermanenceType")
    vasPermanenceTypeAdapter.toJson(writer, value_.vasPermanenceType)
    writer.name("beginDate")
    dateAdapter.toJson(writer, value_.beginDate)
    writer.name("endDate")
    dateAdapter.toJson(writer, value_.endDate)
    writer.name("penaltyFee")
    priceInfoAdapter.toJson(writer, value_.penaltyFee)
    writer.endObject()
  }
}
