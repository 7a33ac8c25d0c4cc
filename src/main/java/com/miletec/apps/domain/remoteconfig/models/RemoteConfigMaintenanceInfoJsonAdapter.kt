/*
 * Reads and writes RemoteConfigMaintenanceInfo as a JSON object for Moshi. fromJson walks the keys
 * in any order, matches each against a fixed options table and keeps its value in a nullable
 * local. Only after the object closes does it build the model, throwing for any required field
 * that never appeared. toJson writes the six keys in a fixed order, each through the adapter for
 * that field's type.
 */
package com.miletec.apps.domain.remoteconfig.models

import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteConfigMaintenanceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigMaintenanceInfo>() {
    /**
     * Option indices 0 to 5 follow this key order and choose the branches in fromJson. Reordering
     * these strings without changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "partial",
            "start", "end", "title", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "partial")

    /**
     * One Date adapter serves both start and end, so the date format is whatever adapter the
     * supplied Moshi has registered for Date.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(), "startDate")

    private val textByLanguageAdapter: JsonAdapter<TextByLanguage> = moshi.adapter<TextByLanguage>(TextByLanguage::class.java, emptySet(), "title")

    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("RemoteConfigMaintenanceInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RemoteConfigMaintenanceInfo {
        var enabled: Boolean? = null
        var partial: Boolean? = null
        var startDate: Date? = null
        var endDate: Date? = null
        var title: TextByLanguage? = null
        var message: TextByLanguage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so extra keys in the payload are
            // skipped instead of failing the read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for enabled, title or message throws here, while a key
                    // that is absent is caught only after the loop.
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled",  reader)
                }
                1 -> partial = nullableBooleanAdapter.fromJson(reader)
                2 -> startDate = nullableDateAdapter.fromJson(reader)
                3 -> endDate = nullableDateAdapter.fromJson(reader)
                4 -> title = textByLanguageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                5 -> message = textByLanguageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        // Example: {"enabled":true,"title":{...}} with no message key gets here and throws
        // missingProperty for message, while an absent partial, start or end just stays null.
        return RemoteConfigMaintenanceInfo(
                enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
                partial = partial,
                startDate = startDate,
                endDate = endDate,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, info: RemoteConfigMaintenanceInfo?) {
        info ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, info.enabled)
        writer.name("partial")
        nullableBooleanAdapter.toJson(writer, info.partial)
        writer.name("start")
        nullableDateAdapter.toJson(writer, info.startDate)
        writer.name("end")
        nullableDateAdapter.toJson(writer, info.endDate)
        writer.name("title")
        textByLanguageAdapter.toJson(writer, info.title)
        writer.name("message")
        textByLanguageAdapter.toJson(writer, info.message)
        writer.endObject()
    }
}
