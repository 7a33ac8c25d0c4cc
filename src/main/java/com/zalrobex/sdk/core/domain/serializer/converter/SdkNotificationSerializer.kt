/*
 * Converts notification info (icon resource id, title and body) to a JSON object and back. Reading
 * substitutes a default for any missing field, so partial records still yield a complete
 * notification.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SdkNotificationSerializer : ItemSerializer<SdkNotificationInfo> {
    override fun serialize(
        src: SdkNotificationInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("iconResourceId", it.iconResourceId)
                addProperty("title", it.title)
                addProperty("body", it.body)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SdkNotificationInfo? {

        if (json == null) return null

        // Non-object JSON fails this cast with an exception.
        return SdkNotification(jsonObject = json as JsonObject)
    }

    class SdkNotification(jsonObject: JsonObject) : SdkNotificationInfo {
        /**
         * A missing icon falls back to the SDK's white logo drawable.
         */
        override val iconResourceId: Int = jsonObject.get("iconResourceId")
            ?.asInt
            ?: R.drawable.sdk_notification_white_logo

        /**
         * A missing title or body falls back to the matching SdkNotificationInfo.Default value.
         */
        override val title: String = jsonObject.get("title")
            ?.asString
            ?: SdkNotificationInfo.Default.title

        override val body: String = jsonObject.get("body")
            ?.asString
            ?: SdkNotificationInfo.Default.body
    }
}
