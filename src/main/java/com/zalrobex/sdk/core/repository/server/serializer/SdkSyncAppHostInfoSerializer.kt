/*
 * Turns an AppHostInfo into a flat JSON object with the app version, package name, target SDK,
 * granted permissions and debug flag, and writes the permission list as a JSON array through a
 * Gson instance shared by every serializer instance.
 */
package com.zalrobex.sdk.core.repository.server.serializer

import com.google.gson.reflect.TypeToken
import com.zalrobex.weplansdk.AppHostInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class SdkSyncAppHostInfoSerializer: JsonSerializer<AppHostInfo> {

    companion object {
        /**
         * Built only on first use, then reused by every call.
         */
        private val gsonLazy = lazy {
            GsonBuilder()
                .create()
        }
        private val gson: Gson by gsonLazy
        /**
         * The TypeToken keeps the List<String> element type, which a plain class literal loses to
         * erasure.
         */
        private val listType: Type = object: TypeToken<List<String>>() {}.type
    }

    override fun serialize(
        src: AppHostInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val json = JsonObject()
        // A null src skips every property, so an empty object is returned.
        src?.apply {
            json.addProperty("appVersion", appVersion)
            json.addProperty("packageName", packageName)
            json.addProperty("targetSdk", targetSdk)
            json.add("grantedPermissions", gson.toJsonTree(grantedPermissions, listType))
            json.addProperty("debug", isDebug)
        }

        return json
    }
}
