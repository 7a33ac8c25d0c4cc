/*
 * Converts one cell to and from a JSON object: its type, identity, signal strength, connection
 * info and an optional secondary signal strength. A lazily built Gson from GsonFactory, shared
 * through the companion, handles the identity and signal strength classes of the NR, LTE, WCDMA,
 * GSM and CDMA types. Each part is written with the type it reports and read back with the class
 * that the stored type code selects. serialize leaves out the parts that have no useful value, and
 * deserialize fills those gaps with defaults before it creates the cell and then attaches the
 * secondary strength.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.Cell
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellConnectionStatus
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellSignalStrength
import com.zalrobex.weplansdk.ConnectionInfo
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class CellSerializer: ItemSerializer<Cell<CellIdentity, CellSignalStrength>> {

    companion object {
        private val cellTypeSerializerLazy: Lazy<Gson> = lazy {
            GsonFactory.create(
                               listOf(
                                       CellConnectionInfo.NR.classes.identityClass,
                                       CellConnectionInfo.NR.classes.signalStrengthClass,
                                       CellConnectionInfo.LTE.classes.identityClass,
                                       CellConnectionInfo.LTE.classes.signalStrengthClass,
                                       CellConnectionInfo.WCDMA.classes.identityClass,
                                       CellConnectionInfo.WCDMA.classes.signalStrengthClass,
                                       CellConnectionInfo.GSM.classes.identityClass,
                                       CellConnectionInfo.GSM.classes.signalStrengthClass,
                                       CellConnectionInfo.CDMA.classes.identityClass,
                                       CellConnectionInfo.CDMA.classes.signalStrengthClass,
                               )
            )
        }

        private val serializer by cellTypeSerializerLazy
    }

    override fun serialize(
        src: Cell<CellIdentity, CellSignalStrength>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            val json = JsonObject()

            json.addProperty("type", src.cellType.value)
            if (src.connectionInfo.isNotEmpty()) {
                // A timestamp of zero or less is not written, and reading then gives
                // WeplanDate(0); for example, a stored -5 comes back as 0.
                if (src.connectionInfo.date.millis > 0) {
                    json.addProperty("timestamp", src.connectionInfo.date.millis)
                }

                json.addProperty("connectionStatus", src.connectionInfo.connectionStatus.value)
            }

            // For UNKNOWN cells neither identity nor signal strength is written. This matches
            // deserialize, which uses Cell.Empty's identity and a null strength for that type.
            if (src.cellType != CellConnectionInfo.UNKNOWN) {
                val identity = src.identity
                val identityJson =
                    serializer.toJsonTree(identity, identity.getType())
                json.add("identity", identityJson)

                src.signalStrength?.let { signalStrength ->
                    val signalStrengthJson = serializer.toJsonTree(
                        signalStrength,
                        signalStrength.getType()
                    )
                    json.add("signalStrength", signalStrengthJson)
                }
            }

            // A secondary strength of UNKNOWN type is dropped. For any other type, secondaryType
            // is written alongside it so that deserialize knows which class to parse it as.
            src.secondarySignalStrength
                ?.takeIf { secondarySignalStrength ->
                    secondarySignalStrength.cellType != CellConnectionInfo.UNKNOWN
                }?.let { secondarySignalStrength ->

                    json.addProperty("secondaryType", secondarySignalStrength.cellType.value)

                    json.add(
                        "secondarySignalStrength",
                        serializer.toJsonTree(
                            secondarySignalStrength,
                            secondarySignalStrength.getType()
                        )
                    )
                }

            json
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Cell<CellIdentity, CellSignalStrength>? {
        return (json as JsonObject?)?.let { jsonCell ->

            val cellType = CellConnectionInfo.fromValue(jsonCell.get("type").asInt)

            // For any known type the identity key must also be present, because its value is read
            // without a null check; signalStrength may be missing, which gives null.
            val identity = when (cellType) {
                CellConnectionInfo.UNKNOWN -> Cell.Empty.identity
                else -> serializer.fromJson(
                    jsonCell["identity"].asJsonObject,
                    cellType.classes.identityClass
                ) as CellIdentity
            }

            val signalStrength = when (cellType) {
                CellConnectionInfo.UNKNOWN -> null
                else -> jsonCell["signalStrength"]?.asJsonObject?.let { signalStrength ->
                    serializer.fromJson(signalStrength, cellType.classes.signalStrengthClass) as CellSignalStrength
                }
            }

            val date = (jsonCell["timestamp"]?.asLong?.let { t ->
                WeplanDate(t)
            } ?: WeplanDate(0))

            val connectionStatus = jsonCell["connectionStatus"]?.asInt?.let { cs ->
                CellConnectionStatus.fromValue(cs)
            } ?: CellConnectionStatus.Unknown

            val connectionInfo = CellConnectionInfoData(date, connectionStatus)
            // The secondary strength is set on the created cell only when both secondaryType and
            // secondarySignalStrength are present and the type is not UNKNOWN; otherwise it stays
            // as Cell.create left it.
            Cell.create(identity, signalStrength, connectionInfo).apply {

                if (jsonCell["secondaryType"] != null) {
                    val secondaryType = CellConnectionInfo.fromValue(jsonCell["secondaryType"].asInt)

                    if (secondaryType != null && secondaryType != CellConnectionInfo.UNKNOWN) {
                        if (jsonCell["secondarySignalStrength"] != null) {
                            val secondarySignalStrength = jsonCell["secondarySignalStrength"].asJsonObject
                            secondarySignalStrength?.let{ ss ->
                                val deserializedSecondarySignalStrength = serializer.fromJson<CellSignalStrength>(ss, secondaryType.classes.signalStrengthClass)
                                this.secondarySignalStrength = deserializedSecondarySignalStrength
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * A minimal ConnectionInfo that holds the parsed timestamp and status. The registration flag
     * is not stored in the JSON, so isRegistered always returns the ConnectionInfo.Empty value.
     */
    private class CellConnectionInfoData(override val date: WeplanDate, override val connectionStatus: CellConnectionStatus): ConnectionInfo {
        override val isRegistered: Boolean
            get() = ConnectionInfo.Empty.isRegistered
    }

}
