/*
 * Reads and writes a RemoteConfigVasCarousel as a JSON object with the keys seeAllUrl,
 * availableVass and segmentedVass through Moshi. A string adapter and two list adapters, all taken
 * from Moshi at construction, handle each value. Elements of segmentedVass are decoded by whatever
 * adapter Moshi holds for RemoteConfigSegmentedVas. All three keys are required on read and are
 * always written in this order.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class RemoteConfigVasCarouselJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfigVasCarousel>() {
  /**
   * Index 0 is seeAllUrl, 1 is availableVass and 2 is segmentedVass, and fromJson's branches match
   * these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("seeAllUrl",
      "availableVass", "segmentedVass")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "seeAllUrl")

  private val listOfRemoteConfigVasItemAdapter: JsonAdapter<List<RemoteConfigVasItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteConfigVasItem::class.java),
      emptySet(), "availableVass")

  private val listOfRemoteConfigSegmentedVasAdapter: JsonAdapter<List<RemoteConfigSegmentedVas>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteConfigSegmentedVas::class.java),
      emptySet(), "segmentedVass")

  /**
   * 45 is the exact length: a 21-character prefix, a 23-character type name and one parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemoteConfigVasCarousel").append(')') }

  public override fun fromJson(reader: JsonReader): RemoteConfigVasCarousel {
    // A null value marks a key that has not been read yet; a repeated key overwrites the earlier
    // value.
    var seeAllUrl: String? = null
    var availableVass: List<RemoteConfigVasItem>? = null
    var segmentedVass: List<RemoteConfigSegmentedVas>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // A JSON null for any key is rejected immediately with an unexpected-null error.
             seeAllUrl = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("seeAllUrl", "seeAllUrl", reader)
        }
        1 -> {
             availableVass = listOfRemoteConfigVasItemAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("availableVass", "availableVass", reader)
        }
        2 -> {
             segmentedVass = listOfRemoteConfigSegmentedVasAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("segmentedVass", "segmentedVass", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is skipped whole, including any nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in declaration order, so the error names the first absent one.
    return RemoteConfigVasCarousel(
        seeAllUrl = seeAllUrl ?: throw Util.missingProperty("seeAllUrl", "seeAllUrl", reader),
        availableVass = availableVass ?: throw Util.missingProperty("availableVass",
            "availableVass", reader),
        segmentedVass = segmentedVass ?: throw Util.missingProperty("segmentedVass",
            "segmentedVass", reader)
        )
  }

  /**
   * A null carousel throws instead of writing JSON null; wrap the adapter with nullSafe() for
   * that.
   */
  public override fun toJson(writer: JsonWriter, carousel: RemoteConfigVasCarousel?): Unit {
    if (carousel == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("seeAllUrl")
    stringAdapter.toJson(writer, carousel.seeAllUrl)
    writer.name("availableVass")
    listOfRemoteConfigVasItemAdapter.toJson(writer, carousel.availableVass)
    writer.name("segmentedVass")
    listOfRemoteConfigSegmentedVasAdapter.toJson(writer, carousel.segmentedVass)
    writer.endObject()
  }
}
