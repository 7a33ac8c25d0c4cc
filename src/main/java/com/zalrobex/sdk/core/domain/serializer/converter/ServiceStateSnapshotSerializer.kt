/*
 * Converts a ServiceState to and from a flat JSON object keyed by snake_case names, acting as an
 * ItemSerializer. Serializing reads every accessor of the state once and writes most values
 * through their getValue() results, while the bandwidth list and the NR info go through a shared
 * Gson instance. Deserializing wraps the JSON object in ServiceStateSnapshot, which parses fields
 * from the stored object and falls back to a default when a key is absent. Both directions must
 * therefore agree on the same key strings.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CoverageStatus
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.NrFrequencyRange
import com.zalrobex.weplansdk.NrInfo
import com.zalrobex.weplansdk.NrState
import com.zalrobex.weplansdk.RadioTechnology
import com.zalrobex.weplansdk.RoamingState
import com.zalrobex.weplansdk.ServiceState
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Holds no instance state, so all shared values live in the companion object.
 */
internal class ServiceStateSnapshotSerializer: ItemSerializer<ServiceState> {

    companion object {
        /**
         * Shared by serialize and the snapshot's bandwidth parsing, so writing and reading use the
         * same List<Int> type.
         */
        private val BANDWIDTH_LIST_TYPE: Type = object : bh.a_2<List<Int>>(){}.type

        /**
         * Built on first use and then shared by the serializer and every snapshot, with NrInfo as
         * the only class passed to GsonFactory.
         */
        private val gson: Gson by lazy {
            GsonFactory.create(listOf(
                NrInfo::class.java))
        }
    }

    override fun serialize(src: ServiceState?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null state yields a null element rather than a JSON null value.
        return src?.let { serviceState ->
            JsonObject().apply {
                z("duplex_mode", serviceState.duplexMode().getValue())
                z("channel", serviceState.channel())
                z("data_radio", serviceState.dataRadio().getValue())
                z("voice_radio", serviceState.voiceRadio().getValue())
                // The bandwidth list is the only list-valued field, and it goes through the shared
                // gson with BANDWIDTH_LIST_TYPE.
                v("bandwidth_list", gson.A(serviceState.bandwidthList(), BANDWIDTH_LIST_TYPE))
                w("carrier_aggregation", serviceState.hasCarrierAggregation())
                z("data_coverage", serviceState.dataCoverage().getValue())
                z("voice_coverage", serviceState.voiceCoverage().getValue())
                z("voice_roaming", serviceState.voiceRoaming().getValue())
                z("data_roaming", serviceState.dataRoaming().getValue())
                z("data_nr_state", serviceState.dataNrState().getValue())
                z("nr_frequency_range", serviceState.nrFrequencyRange().getValue())

                val nrInfo = serviceState.dataNrInfo()
                // The data_nr_info key is left out for an empty NrInfo, and on reading a missing
                // key comes back as NrInfo.Empty.
                if (nrInfo.isEmpty().not()) {
                    v("data_nr_info", gson.A(nrInfo, NrInfo::class.java))
                }
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ServiceState? {
        // A null element yields null, and a non-null element is wrapped without reading most of
        // its fields yet.
        return json?.run {
            // The cast throws ClassCastException unless the element is a JsonObject.
            ServiceStateSnapshot(this as JsonObject)
        }
    }

    /**
     * Read-only view over the given JsonObject. Every field except bandwidthList is parsed lazily
     * on its first call and then cached.
     */
    class ServiceStateSnapshot(json: JsonObject) : ServiceState {
        private val duplexMode: DuplexMode by lazy {
            json.get("duplex_mode")?.let { DuplexMode.fromString(it.i()) } ?: DuplexMode.Unknown
        }
        private val channel: Int by lazy {
            // A missing channel key reads as -1.
            json.get("channel")?.i() ?: -1
        }
        private val dataRadio: RadioTechnology by lazy {
            json.get("data_radio")?.let { RadioTechnology.fromString(it.i()) } ?: RadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        }
        private val voiceRadio: RadioTechnology by lazy {
            json.get("voice_radio")?.let { RadioTechnology.fromString(it.i()) } ?: RadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        }
        /**
         * Unlike the other fields, this is parsed in the constructor, so a malformed
         * bandwidth_list fails during deserialize itself rather than on first access. When the
         * check on the key fails, the list is empty.
         */
        private val bandwidthList: List<Int> =
            if (json.I("bandwidth_list")) {
                gson.l(json.E("bandwidth_list"), BANDWIDTH_LIST_TYPE)
            } else {
                listOf()
            }
        private val carrierAggregation: Boolean by lazy {
            json.get("carrier_aggregation")?.a() ?: false
        }
        private val dataCoverage: CoverageStatus by lazy {
            json.get("data_coverage")?.let { CoverageStatus.fromString(it.i()) } ?: CoverageStatus.COVERAGE_UNKNOWN
        }
        private val voiceCoverage: CoverageStatus by lazy {
            json.get("voice_coverage")?.let { CoverageStatus.fromString(it.i()) } ?: CoverageStatus.COVERAGE_UNKNOWN
        }
        private val voiceRoaming: RoamingState by lazy {
            json.get("voice_roaming")?.let { RoamingState.fromString(it.i()) } ?: RoamingState.Unknown
        }
        private val dataRoaming: RoamingState by lazy {
            json.get("data_roaming")?.let { RoamingState.fromString(it.i()) } ?: RoamingState.Unknown
        }
        private val dataNrState: NrState by lazy {
            json.get("data_nr_state")?.let { NrState.fromString(it.i()) } ?: NrState.None
        }
        private val nrFrequencyRange: NrFrequencyRange by lazy {
            json.get("nr_frequency_range")?.let { NrFrequencyRange.fromString(it.i()) } ?: NrFrequencyRange.Unknown
        }
        /**
         * Falls back to NrInfo.Empty when the key is absent, when its converted element is null,
         * or when the parse result is null.
         */
        private val dataNrInfo: NrInfo by lazy {
            val nrInfoJsonElement = json.get("data_nr_info")
            val nrInfoJson = nrInfoJsonElement?.k()
            if (nrInfoJsonElement != null && nrInfoJson != null) {
                gson.k(nrInfoJson, NrInfo::class.java)
            } else { null } ?: NrInfo.Empty
        }

        /**
         * Each accessor returns its stored field, so repeated calls do not parse the JSON again.
         */
        override fun duplexMode(): DuplexMode = duplexMode
        override fun channel(): Int = channel
        override fun dataRadio(): RadioTechnology = dataRadio
        override fun voiceRadio(): RadioTechnology = voiceRadio
        override fun bandwidthList(): List<Int> = bandwidthList
        override fun hasCarrierAggregation(): Boolean = carrierAggregation
        override fun dataCoverage(): CoverageStatus = dataCoverage
        override fun voiceCoverage(): CoverageStatus = voiceCoverage
        override fun voiceRoaming(): RoamingState = voiceRoaming
        override fun dataRoaming(): RoamingState = dataRoaming
        override fun dataNrState(): NrState = dataNrState
        override fun nrFrequencyRange(): NrFrequencyRange = nrFrequencyRange
        override fun dataNrInfo(): NrInfo = dataNrInfo
    }

}
