/*
 * Serializes UserNotificationData polymorphically with Moshi: a "type" field in the JSON selects
 * which subclass to decode, and encoding writes that label next to the subclass's fields. Both
 * directions delegate to a single adapter built once at construction.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class UserNotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserNotificationData>() {
    /**
     * No fallback is registered, so reading a "type" label other than the three below fails with a
     * JsonDataException. The labels match the UserNotificationType constant names that each
     * subclass passes as its type.
     */
    private val runtimeAdapter = PolymorphicJsonAdapterFactory
        .of(UserNotificationData::class.java, "type")
        .withSubtype(
            UserNotificationData.AdditionalChargesConsumptionNotificationData::class.java,
            "ADDITIONAL_CHARGES"
        )
        .withSubtype(UserNotificationData.CallsConsumptionNotificationData::class.java, "CALLS")
        .withSubtype(UserNotificationData.DataConsumptionNotificationData::class.java, "DATA")
        .create(UserNotificationData::class.java, setOf<Annotation>(), moshi) as JsonAdapter<UserNotificationData>

    override fun fromJson(reader: JsonReader): UserNotificationData? {
        return runtimeAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: UserNotificationData?) {
        runtimeAdapter.toJson(writer, value)
    }
}
