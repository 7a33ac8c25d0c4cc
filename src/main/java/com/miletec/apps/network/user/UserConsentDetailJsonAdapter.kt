/*
 * Converts between a JSON object and UserConsentDetail with Moshi. fromJson reads the object's
 * keys, passes each known value to a typed adapter taken from the Moshi instance at construction,
 * and builds the result only after the closing brace. toJson writes all six keys back in a fixed
 * order. Every field is required and must be non-null, and unknown keys are skipped.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserConsentDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserConsentDetail>() {
  /**
   * Each name's position here is the index selectName returns, so this list must stay in step with
   * branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "description", "choice", "choiceType", "needsConfirmation")

  /**
   * This one string adapter is shared by id, title and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val consentChoiceAdapter: JsonAdapter<ConsentChoice> =
      moshi.adapter(ConsentChoice::class.java, emptySet(), "choice")

  private val choiceTypeAdapter: JsonAdapter<ChoiceType> =
      moshi.adapter(ChoiceType::class.java, emptySet(), "choiceType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "needsConfirmation")

  /**
   * The 39 reserved characters fit the result exactly: 21 for the prefix, 17 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserConsentDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): UserConsentDetail {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var choice: ConsentChoice? = null
    var choiceType: ChoiceType? = null
    var needsConfirmation: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites its earlier value. An explicit JSON null for a known
      // key fails at once with unexpectedNull rather than leaving the field unset.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        3 -> choice = consentChoiceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("choice", "choice", reader)
        4 -> choiceType = choiceTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("choiceType", "choiceType", reader)
        5 -> needsConfirmation = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("needsConfirmation", "needsConfirmation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue consumes its whole value, nested
          // structures included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key absent from the object is still null here and fails with missingProperty; for
    // example, {"id":"a"} stops at title.
    return UserConsentDetail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description",
            "description", reader),
        choice = choice ?: throw Util.missingProperty("choice", "choice", reader),
        choiceType = choiceType ?: throw Util.missingProperty("choiceType", "choiceType",
            reader),
        needsConfirmation = needsConfirmation ?: throw
            Util.missingProperty("needsConfirmation", "needsConfirmation", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need nulls wrap this
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: UserConsentDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("choice")
    consentChoiceAdapter.toJson(writer, value.choice)
    writer.name("choiceType")
    choiceTypeAdapter.toJson(writer, value.choiceType)
    writer.name("needsConfirmation")
    booleanAdapter.toJson(writer, value.needsConfirmation)
    writer.endObject()
  }
}
