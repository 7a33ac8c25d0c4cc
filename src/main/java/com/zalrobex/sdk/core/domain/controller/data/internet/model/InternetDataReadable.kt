package com.zalrobex.sdk.core.domain.controller.data.internet.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.NetworkInfo
import com.zalrobex.weplansdk.NrState
import com.zalrobex.weplansdk.SimInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

interface InternetDataReadable {
    val id: Int
    val connectionType: ConnectionType
    val simInfo: SimInfo
    val datetime: WeplanDate
    val bytesIn: Long
    val bytesOut: Long

    val nrState: NrState
    val networkInfo: NetworkInfo

    class Serializer : JsonSerializer<InternetDataReadable?> {

        override fun serialize(
            src: InternetDataReadable?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            // A null source serializes to null rather than an empty object. simInfo is never
            // written.
            return src?.run {
                JsonObject().apply {
                    addProperty("id", id)
                    addProperty("bytesIn", bytesIn)
                    addProperty("bytesOut", bytesOut)
                    // Enums are written as their value fields, so consumers depend on those codes
                    // staying stable.
                    addProperty("connectionType", connectionType.value)
                    addProperty("networkType", networkInfo.networkType)
                    // The timestamp is written as a millisecond number, not as formatted text.
                    addProperty("datetime", datetime.millis)
                    addProperty("networkCoverage", networkInfo.coverage.value)
                    addProperty("nrState", nrState.value)
                }
            }
        }
    }
}
