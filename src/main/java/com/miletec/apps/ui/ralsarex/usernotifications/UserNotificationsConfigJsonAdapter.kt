/*
 * Converts UserNotificationsConfig to and from a JSON object with the keys accountId,
 * subscriptionId and userNotificationDataMap, and all three are required. One String adapter
 * serves both identifier fields. The list field goes to an adapter that Moshi resolves for
 * List<UserNotificationData>, and that adapter decodes each element. fromJson reads the keys in
 * any order, rejects an explicit null at once and rejects a missing key after the closing brace.
 * toJson writes the keys back in a fixed order.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class UserNotificationsConfigJsonAdapter(moshi: Moshi) : JsonAdapter<UserNotificationsConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accountId",
      "subscriptionId", "userNotificationDataMap")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  /**
   * Types.newParameterizedType keeps the element type, which a plain List class would lose to
   * erasure. This lets Moshi choose the UserNotificationData adapter for each element.
   */
  private val listOfUserNotificationDataAdapter: JsonAdapter<List<UserNotificationData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserNotificationData::class.java),
      emptySet(), "userNotificationDataMap")

  /**
   * The capacity 45 is the exact length of the result: 21 characters for the prefix, 23 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UserNotificationsConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): UserNotificationsConfig {
    var accountId: String? = null
    var subscriptionId: String? = null
    var userNotificationDataMap: List<UserNotificationData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accountId = stringAdapter.fromJson(reader)
          if (accountId == null) {
            throw unexpectedNull("accountId", "accountId", reader)
          }
        }
        1 -> {
          subscriptionId = stringAdapter.fromJson(reader)
          if (subscriptionId == null) {
            throw unexpectedNull("subscriptionId", "subscriptionId", reader)
          }
        }
        2 -> {
          // The value is read as a JSON array. An empty array is accepted and gives an empty list,
          // while JSON null fails on the next check.
          userNotificationDataMap = listOfUserNotificationDataAdapter.fromJson(reader)
          if (userNotificationDataMap == null) {
            throw unexpectedNull("userNotificationDataMap", "userNotificationDataMap", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"accountId":"a","userNotificationDataMap":[]} gets through the loop but fails
    // here, because subscriptionId is still null.
    return UserNotificationsConfig(
        accountId = accountId ?: throw missingProperty("accountId", "accountId", reader),
        subscriptionId = subscriptionId ?: throw missingProperty("subscriptionId", "subscriptionId",
            reader),
        userNotificationDataMap = userNotificationDataMap ?: throw
            missingProperty("userNotificationDataMap", "userNotificationDataMap", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserNotificationsConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are always written in this order, whatever order they were read in, so a round trip
    // can reorder the keys of the input.
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("userNotificationDataMap")
    listOfUserNotificationDataAdapter.toJson(writer, value_.userNotificationDataMap)
    writer.endObject()
  }
}
