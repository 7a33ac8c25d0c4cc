/*
 * Converts a RemoteConfigSegmentedVas to and from a JSON object with the keys segments,
 * commercialProfiles and ids, using Moshi. Each value goes through a list adapter that Moshi
 * supplies when this adapter is constructed. fromJson accepts the keys in any order and builds the
 * object only after the closing brace, while toJson always writes them in the order above.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class RemoteConfigSegmentedVasJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfigSegmentedVas>() {
  /**
   * selectName returns a key's position in this list, so 0 is segments, 1 is commercialProfiles
   * and 2 is ids, and the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("segments",
      "commercialProfiles", "ids")

  private val listOfRemoteConfigSegmentIdAdapter: JsonAdapter<List<RemoteConfigSegmentId>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteConfigSegmentId::class.java),
      emptySet(), "segments")

  private val listOfRemoteConfigCommercialProfileAdapter: JsonAdapter<List<RemoteConfigCommercialProfile>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteConfigCommercialProfile::class.java),
      emptySet(), "commercialProfiles")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "ids")

  /**
   * The capacity 46 is the exact length of the result: 21 characters of prefix, 24 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteConfigSegmentedVas").append(')') }

  public override fun fromJson(reader: JsonReader): RemoteConfigSegmentedVas {
    // A null here means the key has not been seen yet; if a key appears twice, its last value
    // wins.
    var segments: List<RemoteConfigSegmentId>? = null
    var commercialProfiles: List<RemoteConfigCommercialProfile>? = null
    var ids: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // An explicit JSON null throws at once instead of being treated as an absent key.
             segments = listOfRemoteConfigSegmentIdAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("segments", "segments", reader)
        }
        1 -> {
             commercialProfiles = listOfRemoteConfigCommercialProfileAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("commercialProfiles",
                    "commercialProfiles", reader)
        }
        2 -> {
             ids = listOfStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("ids", "ids", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws a missing-property error, so an empty object {} fails on
    // segments first.
    return RemoteConfigSegmentedVas(
        segments = segments ?: throw Util.missingProperty("segments", "segments", reader),
        commercialProfiles = commercialProfiles ?: throw Util.missingProperty("commercialProfiles", "commercialProfiles", reader),
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
  }

  /**
   * A null value throws here, so callers must wrap this adapter with nullSafe() to write nulls.
   */
  public override fun toJson(writer: JsonWriter, vas: RemoteConfigSegmentedVas?): Unit {
    if (vas == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("segments")
    listOfRemoteConfigSegmentIdAdapter.toJson(writer, vas.segments)
    writer.name("commercialProfiles")
    listOfRemoteConfigCommercialProfileAdapter.toJson(writer, vas.commercialProfiles)
    writer.name("ids")
    listOfStringAdapter.toJson(writer, vas.ids)
    writer.endObject()
  }
}
