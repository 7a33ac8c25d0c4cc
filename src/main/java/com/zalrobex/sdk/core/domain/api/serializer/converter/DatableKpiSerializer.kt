/*
 * Builds the base JSON object for any DatableKpi: its date in milliseconds, a timezone and a uuid,
 * under keys the constructor can rename; a null input gives null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.DatableKpi
import com.zalrobex.weplansdk.KpiUuidFactory
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DatableKpiSerializer(
    private val timestampKey: String = "timestamp",
    private val timezoneKey: String = "timezone",
) : JsonSerializer<DatableKpi> {

    companion object

    override fun serialize(src: DatableKpi?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty(timestampKey, src.date.millis)
                addProperty(timezoneKey, src.date.toLocalDate().timezone)
                // The uuid comes from KpiUuidFactory applied to the local-date form of the KPI's
                // date, and its key cannot be renamed.
                addProperty("uuid", KpiUuidFactory.create(it.date.toLocalDate()))
            }
        }
    }

}
