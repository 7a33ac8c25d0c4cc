/*
 * Reads and writes RechargeRequest as a JSON object holding one key, rechargeAmount, whose value
 * is passed to the RechargeAmount adapter looked up from Moshi at construction. Any other key is
 * skipped along with its value, so extra fields in the input are tolerated, and writing always
 * produces exactly that one key.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class RechargeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RechargeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rechargeAmount")

  private val rechargeAmountAdapter: JsonAdapter<RechargeAmount> =
      moshi.adapter(RechargeAmount::class.java, emptySet(), "rechargeAmount")

  /**
   * 37 is the exact length of the result: a 21-character prefix, the 15-character name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RechargeRequest").append(')') }

  override fun fromJson(reader: JsonReader): RechargeRequest {
    reader.beginObject()
    var rechargeAmount: RechargeAmount? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws at once. If the key never appears, the local stays null and
        // missingProperty throws after endObject, so an empty object {} is rejected.
        0 -> rechargeAmount = rechargeAmountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rechargeAmount", "rechargeAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RechargeRequest(
        rechargeAmount = rechargeAmount ?: throw Util.missingProperty("rechargeAmount", "rechargeAmount",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RechargeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rechargeAmount")
    rechargeAmountAdapter.toJson(writer, value.rechargeAmount)
    writer.endObject()
  }
}
