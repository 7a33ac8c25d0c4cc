/*
 * Reads and writes PurchasePlanRequest as a JSON object with one required string, planId. fromJson
 * skips unknown keys. It throws if planId is null when read or is never present, which guarantees
 * that a non-null id always reaches the constructor. toJson rejects a null request and otherwise
 * writes the single key.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PurchasePlanRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchasePlanRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("planId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "planId")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PurchasePlanRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): PurchasePlanRequest {
    var planId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "planId": null fails here, before the object is finished.
          planId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId", "planId",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are dropped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached only after endObject, so a request that lacks planId fails only once the
    // whole object has been read.
    return PurchasePlanRequest(
        planId = planId ?: throw Util.missingProperty("planId", "planId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: PurchasePlanRequest?) {
    // Writing null requires wrapping this adapter with nullSafe().
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("planId")
    stringAdapter.toJson(writer, value.planId)
    writer.endObject()
  }
}
