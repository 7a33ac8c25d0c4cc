/*
 * Converts secondary cells for NR, LTE, WCDMA and GSM connections to JSON and back. Each cell is
 * an identity plus an optional signal, and the JSON is keyed by a numeric "type". The companion
 * holds one lazily created Gson, built by GsonFactory from the eight identity and signal classes.
 * isSupported checks a connection against that same list, so adding a connection type means
 * extending supportedClasses. Deserializing picks the concrete classes from the type, then
 * rebuilds the cell through Cell.deserialize.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.Cell
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.SecondaryIdentity
import com.zalrobex.weplansdk.SecondarySignal
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SecondaryCellSerializer : ItemSerializer<Cell<SecondaryIdentity, SecondarySignal>> {
    companion object {
        /**
         * The lambda runs only on first use. By then supportedClasses, declared below, is already
         * initialized; an eager call here would see it uninitialized.
         */
        private val gsonLazy = lazy { GsonFactory.create(supportedClasses) }
        private val gson: Gson get() = gsonLazy.value

        private val supportedClasses: List<Class<*>> = listOf(
            CellConnectionInfo.NR.cellClasses.identityClass,
            CellConnectionInfo.NR.cellClasses.signalClass,
            CellConnectionInfo.LTE.cellClasses.identityClass,
            CellConnectionInfo.LTE.cellClasses.signalClass,
            CellConnectionInfo.WCDMA.cellClasses.identityClass,
            CellConnectionInfo.WCDMA.cellClasses.signalClass,
            CellConnectionInfo.GSM.cellClasses.identityClass,
            CellConnectionInfo.GSM.cellClasses.signalClass,
        )
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): Cell<SecondaryIdentity, SecondarySignal>? {

        if (json == null) return null

        return (json as JsonObject).let {

            // "type" is required; a missing key throws here.
            val cellConnectionInfo = CellConnectionInfo.get(it.get("type").asInt)

            // Unsupported types return null. This matches serialize, which writes only "type" for
            // them.
            if (isSupported(cellConnectionInfo)) {
                // A missing identity makes the whole method return null rather than a partial
                // cell.
                val identityJson = it.get("identity")
                    ?.asJsonObject
                    ?: return null
                val identity = gson.fromJson<SecondaryIdentity>(identityJson, cellConnectionInfo.cellClasses.identityClass)

                // The signal is optional; when absent, the cell is built with a null signal.
                val signalStrength = it.get("signalStrength")
                    ?.asJsonObject
                    ?.let { json ->
                        gson.fromJson<SecondarySignal>(json, cellConnectionInfo.cellClasses.signalClass)
                    }

                Cell.deserialize<SecondaryIdentity, SecondarySignal>(
                    identity!!,
                    signalStrength,
                )
            } else {
                return null
            }
        }
    }

    override fun serialize(
        src: Cell<SecondaryIdentity, SecondarySignal>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = src
        ?.let {
            JsonObject().apply {
                // "type" is always written, so unsupported cells still produce an object
                // containing only this field.
                addProperty("type", it.type.value)

                if (isSupported(it.type)) {
                    // serializationClass selects the concrete class that the factory-built Gson
                    // was given.
                    add("identity", gson.toJsonTree(it.identity, it.identity.serializationClass))

                    it.signalStrength
                        ?.also {
                            add("signalStrength", gson.toJsonTree(it, it.serializationClass))
                        }
                }
            }
        }

    /**
     * Support depends only on the identity class being among the four listed identity classes.
     */
    private fun isSupported(connection: CellConnectionInfo): Boolean {
        return supportedClasses.contains(connection.cellClasses.identityClass)
    }
}
