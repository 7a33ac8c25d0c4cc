/*
 * Builds a MarketShare JSON object from scratch, without a KPI base serializer. It writes the
 * timestamp in millis and its timezone, then an apps array and an events array. Each source item
 * is copied into a flat entry class whose fields carry @Expose, and the Gson is set to skip any
 * field without that annotation. So, for example, AppShareEntry's includeAppName flag never
 * appears in the output.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppMarketShare
import com.zalrobex.weplansdk.MarketAppEvent
import com.zalrobex.weplansdk.MarketShare
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class MarketShareSerializer: JsonSerializer<MarketShare> {

    override fun serialize(src: MarketShare?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let { data ->
            JsonObject().apply {
                addProperty("timestamp", data.timestamp().millis)
                addProperty("timezone", data.timestamp().toLocalDate().timezone)
                val includeAppName = data.includeAppName()
                // includeAppName is read once and passed to every entry, so all apps in one object
                // either carry a name or carry null.
                add("apps", gson.toJsonTree(data.appMarketShares().map { AppShareEntry(it, includeAppName) }))
                add("events", gson.toJsonTree(data.marketAppEvents().map { AppEventEntry(it) }))
            }
        }
    }

    /**
     * Captures the package name and the value of each app state, connection type and network type
     * enum when constructed.
     */
    class AppEventEntry(marketAppEvent: MarketAppEvent) {

        @SerializedName("appPackage")
        @Expose
        private val appPackage = marketAppEvent.packageName()

        @SerializedName("appState")
        @Expose
        private val appState = marketAppEvent.appState().value

        @SerializedName("connectionType")
        @Expose
        private val connection = marketAppEvent.connectionType().value

        @SerializedName("networkType")
        @Expose
        private val network = marketAppEvent.networkType().value
    }

    /**
     * appName is set to null when includeAppName is false. Because the Gson writes nulls, the
     * output then holds "appName": null rather than leaving the key out.
     */
    class AppShareEntry(appMarketShareReadable: AppMarketShare, private val includeAppName: Boolean) {

        @SerializedName("appPackage")
        @Expose
        private val appPackage = appMarketShareReadable.packageName()

        @SerializedName("appName")
        @Expose
        private val appName = if (includeAppName) appMarketShareReadable.appName() else null

        @SerializedName("installType")
        @Expose
        private val installType = appMarketShareReadable.installType().value
    }

    companion object {

        private val gson: Gson by lazy {
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .create()
        }
    }
}
