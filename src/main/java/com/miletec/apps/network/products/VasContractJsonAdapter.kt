/*
 * Converts VasContract to and from JSON objects with Moshi, using one delegate adapter per
 * property resolved from the Moshi instance at construction. Reading fills nullable locals in
 * whatever order keys arrive and builds the contract only after the object closes, so all five
 * keys are required and none may be JSON null. Writing emits the keys in a fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class VasContractJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VasContract>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for "id"
   * through 4 for "compatibleVasTariffs", so reordering these names means renumbering the
   * branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "discounts", "melvivan", "vasTariff", "compatibleVasTariffs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfDiscountInfoAdapter: JsonAdapter<List<DiscountInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscountInfo::class.java),
      emptySet(), "discounts")

  private val listOfVasPermanenceInfoAdapter:
      JsonAdapter<List<PermanenceInfo.VasPermanenceInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PermanenceInfo.VasPermanenceInfo::class.java), emptySet(), "melvivan")

  private val vasTariffAdapter: JsonAdapter<VasTariff> = moshi.adapter(VasTariff::class.java,
      emptySet(), "vasTariff")

  private val listOfVasTariffAdapter: JsonAdapter<List<VasTariff>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VasTariff::class.java),
      emptySet(), "compatibleVasTariffs")

  /**
   * The capacity 33 is exactly the length of the resulting text
   * "GeneratedJsonAdapter(VasContract)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VasContract").append(')') }

  override fun fromJson(reader: JsonReader): VasContract {
    // A local that is still null after the loop means its key never appeared, because an explicit
    // JSON null already throws inside the loop.
    var id: String? = null
    var discounts: List<DiscountInfo>? = null
    var melvivan: List<PermanenceInfo.VasPermanenceInfo>? = null
    var vasTariff: VasTariff? = null
    var compatibleVasTariffs: List<VasTariff>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once with unexpectedNull instead of being stored; a repeated
        // non-null key simply overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> discounts = listOfDiscountInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("discounts", "discounts", reader)
        2 -> melvivan = listOfVasPermanenceInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("melvivan", "melvivan", reader)
        3 -> vasTariff = vasTariffAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vasTariff",
            "vasTariff", reader)
        4 -> compatibleVasTariffs = listOfVasTariffAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("compatibleVasTariffs", "compatibleVasTariffs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipping only the name would leave its value to be read as the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported here, checked in property order; for example {"id":"a"} passes the
    // id check, then fails with missingProperty for discounts.
    return VasContract(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        discounts = discounts ?: throw Util.missingProperty("discounts", "discounts", reader),
        melvivan = melvivan ?: throw Util.missingProperty("melvivan", "melvivan", reader),
        vasTariff = vasTariff ?: throw Util.missingProperty("vasTariff", "vasTariff", reader),
        compatibleVasTariffs = compatibleVasTariffs ?: throw
            Util.missingProperty("compatibleVasTariffs", "compatibleVasTariffs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VasContract?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("discounts")
    listOfDiscountInfoAdapter.toJson(writer, value.discounts)
    writer.name("melvivan")
    listOfVasPermanenceInfoAdapter.toJson(writer, value.melvivan)
    writer.name("vasTariff")
    vasTariffAdapter.toJson(writer, value.vasTariff)
    writer.name("compatibleVasTariffs")
    listOfVasTariffAdapter.toJson(writer, value.compatibleVasTariffs)
    writer.endObject()
  }
}
