/*
 * Decodes and encodes RechargeRequestResponse as a JSON object with the keys id, rechargeAmount
 * and state, written in that order. Both string properties go through the single String adapter
 * created in the constructor, and the amount goes through the RechargeAmount adapter. fromJson
 * collects values into nullable locals while scanning keys, skipping unknown ones, then builds the
 * response and throws if any of the three keys was absent.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class RechargeRequestResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RechargeRequestResponse>() {
  /**
   * Index 0 maps to id, 1 to rechargeAmount and 2 to state in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rechargeAmount", "state")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val rechargeAmountAdapter: JsonAdapter<RechargeAmount> =
      moshi.adapter(RechargeAmount::class.java, emptySet(), "rechargeAmount")

  /**
   * Capacity 45 matches the result length: 21 + 23 + 1.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RechargeRequestResponse").append(')') }

  override fun fromJson(reader: JsonReader): RechargeRequestResponse {
    reader.beginObject()
    var id: String? = null
    var rechargeAmount: RechargeAmount? = null
    var state: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any key throws immediately, and a repeated key keeps only its last
        // value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> rechargeAmount = rechargeAmountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rechargeAmount", "rechargeAmount", reader)
        2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RechargeRequestResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        rechargeAmount = rechargeAmount ?: throw Util.missingProperty("rechargeAmount", "rechargeAmount",
            reader),
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RechargeRequestResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("rechargeAmount")
    rechargeAmountAdapter.toJson(writer, value.rechargeAmount)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}
