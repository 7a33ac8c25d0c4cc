/*
 * Converts RatingPersistedData to and from a JSON object with the keys lastUpdated,
 * successfulLogins and userHasInteracted, passing each value to a Moshi adapter for its type.
 * Reading matches keys against a prebuilt options table and fills nullable locals. The object is
 * built only after the closing brace, so keys may come in any order. Writing always emits the
 * three keys in the same order.
 */
package com.miletec.apps.ui.home.ratings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class RatingPersistedDataJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RatingPersistedData>() {
	/**
	 * The indexes 0, 1 and 2 that selectName returns follow this key order and must stay in step
	 * with the when branches below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("lastUpdated", "successfulLogins", "userHasInteracted")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastUpdated")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "successfulLogins")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
			"userHasInteracted")

	override fun toString(): String = buildString(41) {
			append("GeneratedJsonAdapter(").append("RatingPersistedData").append(')') }

	override fun fromJson(reader: JsonReader): RatingPersistedData {
			var lastUpdated: Long? = null
			var successfulLogins: Int? = null
			var userHasInteracted: Boolean? = null
			reader.beginObject()
			while (reader.hasNext()) {
				// -1 means the key is none of the three, so its name and value are skipped. For
				// example, in {"x":1,"lastUpdated":5,...} the x entry is ignored.
				when (reader.selectName(options)) {
					-1 -> {
						reader.skipName()
						reader.skipValue()
					}

					// An explicit JSON null throws here, while an absent key is only detected
					// after endObject.
					0 -> lastUpdated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated",
							reader)

					1 -> successfulLogins = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successfulLogins",
							"successfulLogins", reader)

					2 -> userHasInteracted = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("userHasInteracted", "userHasInteracted", reader)
				}
			}
			reader.endObject()
			// If any of the three keys never appeared, missingProperty is thrown. If a key is
			// repeated, its last value wins.
			return RatingPersistedData(
					lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated", "lastUpdated",
							reader),
					successfulLogins = successfulLogins ?: throw Util.missingProperty("successfulLogins",
							"successfulLogins", reader),
					userHasInteracted = userHasInteracted ?: throw Util.missingProperty("userHasInteracted",
							"userHasInteracted", reader)
			)
	}

	override fun toJson(writer: JsonWriter, value_: RatingPersistedData?) {
			if (value_ == null) {
				// A null root value is rejected here, and nullSafe() is the wrapper for writing
				// nullable values.
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			writer.name("lastUpdated")
			longAdapter.toJson(writer, value_.lastUpdated)
			writer.name("successfulLogins")
			intAdapter.toJson(writer, value_.successfulLogins)
			writer.name("userHasInteracted")
			booleanAdapter.toJson(writer, value_.userHasInteracted)
			writer.endObject()
	}
}
