/*
 * Converts between a JSON object and UserConsent with Moshi. UserConsent has the same six fields
 * as UserConsentDetail plus a required subConsents array, which is read and written by the adapter
 * Moshi supplies for List<UserConsentDetail>. fromJson collects values by key and builds the
 * object only after endObject, failing on explicit nulls or absent keys. toJson writes all seven
 * keys in a fixed order, ending with the nested array.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserConsentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserConsent>() {
  /**
   * Each name's position is the index selectName returns, so this list must stay aligned with
   * branches 0 to 6 in fromJson; adding a key means appending here and adding a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "description", "choice", "choiceType", "needsConfirmation", "subConsents")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val consentChoiceAdapter: JsonAdapter<ConsentChoice> =
      moshi.adapter(ConsentChoice::class.java, emptySet(), "choice")

  private val choiceTypeAdapter: JsonAdapter<ChoiceType> =
      moshi.adapter(ChoiceType::class.java, emptySet(), "choiceType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "needsConfirmation")

  /**
   * newParameterizedType keeps the element type, so Moshi can give a list adapter that handles
   * each array element as a UserConsentDetail rather than as an untyped value.
   */
  private val listOfUserConsentDetailAdapter: JsonAdapter<List<UserConsentDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserConsentDetail::class.java),
      emptySet(), "subConsents")

  /**
   * 33 characters = 21 for the prefix + 11 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserConsent").append(')')
  }

  override fun fromJson(reader: JsonReader): UserConsent {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var choice: ConsentChoice? = null
    var choiceType: ChoiceType? = null
    var needsConfirmation: Boolean? = null
    var subConsents: List<UserConsentDetail>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Later duplicates of a key overwrite earlier ones. Keys not listed in options return -1 and
      // are skipped.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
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
        // An empty array is accepted and gives an empty list; only a JSON null here, or a null
        // from the list adapter, fails.
        6 -> subConsents = listOfUserConsentDetailAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subConsents", "subConsents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole unknown value, including any nested object or array,
          // before the loop reads the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object is read. For example, an object with
    // the six detail keys but no subConsents fails at subConsents with missingProperty.
    return UserConsent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description",
            "description", reader),
        choice = choice ?: throw Util.missingProperty("choice", "choice", reader),
        choiceType = choiceType ?: throw Util.missingProperty("choiceType", "choiceType",
            reader),
        needsConfirmation = needsConfirmation ?: throw
            Util.missingProperty("needsConfirmation", "needsConfirmation", reader),
        subConsents = subConsents ?: throw Util.missingProperty("subConsents",
            "subConsents", reader)
    )
  }

  /**
   * Null is refused outright instead of emitting JSON null; the nullSafe wrapper is the way to
   * allow it.
   */
  override fun toJson(writer: JsonWriter, value: UserConsent?) {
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
    writer.name("subConsents")
    listOfUserConsentDetailAdapter.toJson(writer, value.subConsents)
    writer.endObject()
  }
}
