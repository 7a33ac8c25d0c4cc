/*
 * Maps market-share settings to a JSON object and back. The install-type and app-state lists are
 * stored as arrays of their integer values and rebuilt through each type's from factory. The
 * companion's single Gson instance and Int type token convert each element. Null input on either
 * side gives null output.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppMarketShare
import com.zalrobex.weplansdk.AppState
import com.zalrobex.weplansdk.MarketSettings
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MarketShareSettingsSerializer : ItemSerializer<MarketSettings> {

    class MarketShareSettings(json: JsonObject): MarketSettings {
        /**
         * All four keys are read eagerly, so a missing key throws while the object is built.
         */
        override val maxDays: Int = json.get("maxDays").asInt
        /**
         * Each array element is parsed as an Int and passed to from, so [1, 2] becomes [from(1),
         * from(2)].
         */
        override val installTypes: List<AppMarketShare.InstallType> =
            json.get("installTypes").asJsonArray.map { gsonLazy.fromJson<Int>(it, integerTypeLazy) }
                .map { AppMarketShare.InstallType.from(it) }
        override val appStates: List<AppState> =
            json.get("appStates").asJsonArray.map { gsonLazy.fromJson<Int>(it, integerTypeLazy) }
                .map { AppState.from(it) }
        override val sendAppName: Boolean = json.get("sendAppName").asBoolean
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MarketSettings? {
        return json?.run {
            MarketShareSettings(this as JsonObject)
        }
    }

    override fun serialize(
        src: MarketSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.run {
            JsonObject().apply {
                // Inverse of the constructor: each entry is written as its value, giving a plain
                // integer array.
                add("installTypes", gsonLazy.toJsonTree(installTypes.map { it.value }, integerTypeLazy))
                add("appStates", gsonLazy.toJsonTree(appStates.map { it.value }, integerTypeLazy))
                addProperty("maxDays", maxDays)
                addProperty("sendAppName", sendAppName)
            }
        }
    }

    companion object {
        /**
         * Created on first use and shared by every serializer and settings object.
         */
        private val gsonLazy by lazy { GsonBuilder().create() }
        private val integerTypeLazy: Type by lazy { object : TypeToken<Int>() {}.type }
    }

}
