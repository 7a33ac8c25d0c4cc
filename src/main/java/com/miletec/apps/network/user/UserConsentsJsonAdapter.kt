/*
 * Reads and writes the top-level object {"consents":[...]} as UserConsents. It passes the array to
 * Moshi's adapter for List<UserConsent>, which reads each element with the UserConsent adapter
 * that Moshi resolves. The consents key is required and cannot be null, and other keys are
 * skipped.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserConsentsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserConsents>() {
  private val options: JsonReader.Options = JsonReader.Options.of("consents")

  private val listOfUserConsentAdapter: JsonAdapter<List<UserConsent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserConsent::class.java),
      emptySet(), "consents")

  /**
   * 34 characters = 21 for the prefix + 12 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UserConsents").append(')')
  }

  override fun fromJson(reader: JsonReader): UserConsents {
    var consents: List<UserConsent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> consents = listOfUserConsentAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("consents", "consents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without consents, such as {}, fails here with missingProperty, while
    // {"consents":[]} gives an empty list.
    return UserConsents(
        consents = consents ?: throw Util.missingProperty("consents", "consents", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserConsents?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consents")
    listOfUserConsentAdapter.toJson(writer, value.consents)
    writer.endObject()
  }
}
