/*
 * Converts VideoSettings to and from JSON. The data is five mediaUriList string lists,
 * networkOperatorList, battery statuses stored as int values, a delay in minutes and a
 * finish-on-buffer-load flag. The companion holds a lazily built Gson and the two list types,
 * List<String> and List<Int>. Both serialize and JsonVideoSettings pass these types to the Gson so
 * it knows the element types. deserialize wraps the object in JsonVideoSettings, which reads every
 * key at construction and falls back to VideoSettings.default per key.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.reflect.TypeToken as a_2
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.VideoSettings
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

/**
 * Converter para settings ([VideoSettings]).
 */
internal class VideoSettingsSerializer : ItemSerializer<VideoSettings> {
    companion object {
        private val gsonLazy: Lazy<Gson> = lazy { GsonFactory.create() }
        private val gson: Gson get() = gsonLazy.value

        /**
         * The anonymous TypeToken subclass keeps the type argument of List<Int>, which a class
         * literal would lose to erasure. lazy creates it once, on first use.
         */
        private val intListTypeLazy: Lazy<Type> = lazy { object : a_2<List<Int>>() {}.type }
        private val intListType: Type get() = intListTypeLazy.value

        private val stringListTypeLazy: Lazy<Type> = lazy { object : a_2<List<String>>() {}.type }
        private val stringListType: Type get() = stringListTypeLazy.value
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VideoSettings? {
        if (json == null) return null

        // An element that is not a JsonObject fails this cast with ClassCastException.
        return JsonVideoSettings(json as JsonObject)
    }

    override fun serialize(
        src: VideoSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) return null

        return JsonObject().apply {
            v("mediaUriList2G", gson.A(src.mediaUriList2G, stringListType))
            v("mediaUriList3G", gson.A(src.mediaUriList3G, stringListType))
            v("mediaUriList4G", gson.A(src.mediaUriList4G, stringListType))
            v("mediaUriList5G", gson.A(src.mediaUriList5G, stringListType))
            v("mediaUriListWifi", gson.A(src.mediaUriListWifi, stringListType))
            v("networkOperatorList", gson.A(src.networkOperatorList, stringListType))
            // Statuses are written as their int values, and JsonVideoSettings maps each number
            // back with BatteryStatus.fromValue.
            v("batteryStatusList", gson.A(src.batteryStatusList.map { it.value }, intListType))
            // The key is delayMinutes while the property is delayTimeMinutes, and
            // JsonVideoSettings reads that same key.
            z("delayMinutes", src.delayTimeMinutes)
            // finishOnBufferLoad is a function rather than a property, so its result at the moment
            // of serialization is what gets written.
            w("finishOnBufferLoad", src.finishOnBufferLoad())
        }
    }

    class JsonVideoSettings(json: JsonObject) : VideoSettings {
        /**
         * List keys are looked up with json.E, while the scalar keys further down use json.get.
         * When json.E gives null, the matching VideoSettings.default list is used.
         */
        override val mediaUriList2G: List<String> = json.E("mediaUriList2G")?.let {
            gson.l(it, stringListType)
        } ?: VideoSettings.default.mediaUriList2G

        override val mediaUriList3G: List<String> = json.E("mediaUriList3G")?.let {
            gson.l(it, stringListType)
        } ?: VideoSettings.default.mediaUriList3G

        override val mediaUriList4G: List<String> = json.E("mediaUriList4G")?.let {
            gson.l(it, stringListType)
        } ?: VideoSettings.default.mediaUriList4G

        override val mediaUriList5G: List<String> = json.E("mediaUriList5G")?.let {
            gson.l(it, stringListType)
        } ?: VideoSettings.default.mediaUriList5G

        override val mediaUriListWifi: List<String> = json.E("mediaUriListWifi")?.let {
            gson.l(it, stringListType)
        } ?: VideoSettings.default.mediaUriListWifi

        override val networkOperatorList: List<String> = json.E("networkOperatorList")?.let {
            gson.l(it, stringListType)
        } ?: VideoSettings.default.networkOperatorList

        override val batteryStatusList: List<BatteryStatus> = json.E("batteryStatusList")?.let {
            // Elements are typed as Number and narrowed with toInt, so BatteryStatus.fromValue
            // always gets an Int. A fractional Number such as 2.7 becomes 2.
            gson.l<List<Number>>(it, intListType).map {
                BatteryStatus.fromValue(it.toInt())
            }
        } ?: VideoSettings.default.batteryStatusList

        override val delayTimeMinutes: Int = json.get("delayMinutes")?.i() ?: VideoSettings.default.delayTimeMinutes

        /**
         * The flag is read once at construction, because VideoSettings exposes it as a function
         * rather than a property.
         */
        private val finishOnBufferLoadValue: Boolean = json.get("finishOnBufferLoad")?.a() ?: VideoSettings.default.finishOnBufferLoad()
        override fun finishOnBufferLoad(): Boolean = finishOnBufferLoadValue
    }
}
