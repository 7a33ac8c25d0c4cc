/*
 * Turns a CellTrafficStats record into a Gson JsonObject for syncing, or returns null when the
 * record is null. It starts from the object built by the shared DatableKpiSerializer and then
 * appends granularity, connection type, cell id and type, an optional cell identity, WiFi-only IP
 * fields and an "apps" array. Nested values go through one Gson per class that GsonFactory builds
 * from the five app traffic types. That Gson is created on the first serialization and reused by
 * every later call.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppCellTraffic
import com.zalrobex.weplansdk.AppEventInfo
import com.zalrobex.weplansdk.AppEventStats
import com.zalrobex.weplansdk.AppForegroundInfo
import com.zalrobex.weplansdk.AppNetworkStats
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellTrafficStats
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.IpRangeProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class AggregatedAppCellTrafficSyncableSerializer: JsonSerializer<CellTrafficStats> {

    companion object {
        @Deprecated("")
        private val kpiSerializer = DatableKpiSerializer()

        @Deprecated("")
        private val serializerLazy = lazy {
            GsonFactory.create(
                listOf(
                    AppCellTraffic::class.java,
                    AppNetworkStats::class.java,
                    AppForegroundInfo::class.java,
                    AppEventStats::class.java,
                    AppEventInfo::class.java
                )
            )
        }

        /**
         * Each read goes through the lazy, so the first access triggers the GsonFactory build.
         */
        private val serializer: Gson
            get() {
                return serializerLazy.value
            }

    }

    /**
     * Only an ipId above zero counts as known. For example, ipId 0 or -1 both lead to wifiProvider
     * "Unknown" and no "ipRange".
     */
    private fun CellTrafficStats.hasIpId(): Boolean {
        return ipId() > 0
    }

    override fun serialize(cellTraffic: CellTrafficStats?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return cellTraffic?.let {
            // The cast throws ClassCastException if the base serializer returns anything other
            // than a JsonObject.
            val jsonObject = kpiSerializer.serialize(it, typeOfSrc, context) as JsonObject

            jsonObject.addProperty("granularity", it.granularity())
            jsonObject.addProperty("connectionType", it.connectionType().value())
            // The captured connection info supplies both the "cellType" value and the runtime type
            // used to serialize the identity below.
            val cellInfo = it.connectionInfo()
            jsonObject.addProperty("cellId", it.cellId())
            jsonObject.addProperty("cellType", cellInfo.type())

            (it.cellIdentity()?.let { cellIdentity ->
                // Only pass the identity when the cell connection info is known
                if (it.connectionInfo() != CellConnectionInfo.UNKNOWN) {
                    // A surviving identity is written under "identity" with the type from
                    // cellInfo.info().type(), so Gson serializes it as that type. A null identity
                    // or UNKNOWN info omits the key entirely.
                    cellIdentity
                } else {
                    // Any other case, don't return any CellIdentity
                    null
                }
            }?.let { cellIdentity ->
                jsonObject.add("identity", serializer.toJsonTree(cellIdentity, cellInfo.info().type()))
            })

            // Non-WiFi records get no "ipId", "wifiProvider" or "ipRange" keys at all.
            if (it.connectionType() == ConnectionType.WIFI) {
                jsonObject.addProperty("ipId", it.ipId())

                if (it.hasIpId()) {
                    jsonObject.addProperty("wifiProvider", it.wifiProvider())
                    jsonObject.add("ipRange", IpRangeProvider.from(it.getIpRangeStart(), it.getIpRangeEnd()))
                } else {
                    jsonObject.addProperty("wifiProvider", "Unknown")
                }
            }


            // "apps" is always written, as an empty array when there are no apps. Each entry is
            // serialized with the declared type AppCellTraffic.
            jsonObject.add("apps", JsonArray().apply {
                it.apps().forEach { appCell ->
                    this.add(serializer.toJsonTree(appCell, AppCellTraffic::class.java))
                }
            })

            jsonObject
        }
    }
}
