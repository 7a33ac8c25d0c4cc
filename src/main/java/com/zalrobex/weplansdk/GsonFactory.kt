/*
 * Builds Gson instances on demand, each with only the serializers a caller asks for. A fixed map
 * pairs each SDK interface with a factory for its serializer. create() looks up every requested
 * class and fails fast on one without an entry. It then registers a new serializer instance as a
 * hierarchy adapter, so implementations of the interface use it too. Callers such as
 * NrCellIdentityInfo.toJsonString() pass the class they need and serialize with the resulting
 * Gson.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.BatteryInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ConnectedDeviceSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.CpuCoreSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.CpuStatusSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.DeviceIdleStateSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.LocationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.MemoryStatusSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingJitterSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingPacketSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingRecordSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingRttSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ProcessStatusInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScreenUsageInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.StorageStatusSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NetworkDevicesSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SensorAcquisitionSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.LocationCellSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.MobilityIntervalSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ThroughputSessionStatsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.GlobalThroughputSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NrInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NrCellIdentitySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WifiDataSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.DataConnectivityCapabilitiesSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.DataConnectivityInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SensorEventInfoSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds Gson instances that read and write the SDK's types through their serializers.
 */
object GsonFactory {

    /**
     * Values are lambdas, not instances, so each create() call builds its own serializers and no
     * serializer object is shared between Gson instances. The value type is Any, so nothing is
     * checked at compile time. Gson's registerTypeHierarchyAdapter accepts only a JsonSerializer,
     * JsonDeserializer or TypeAdapter and throws IllegalArgumentException for anything else.
     */
    private val serializers: Map<Class<*>, () -> Any> = mapOf(
        BatteryInfo::class.java to { BatteryInfoSerializer() },
        CpuCore::class.java to { CpuCoreSerializer() },
        CpuInfo::class.java to { CpuStatusSerializer() },
        MemoryInfo::class.java to { MemoryStatusSerializer() },
        StorageInfo::class.java to { StorageStatusSerializer() },
        IdleInfo::class.java to { DeviceIdleStateSerializer() },
        ProcessStatus::class.java to { ProcessStatusInfoSerializer() },
        ScreenUsageInfo::class.java to { ScreenUsageInfoSerializer() },
        NetworkDevice::class.java to { ConnectedDeviceSerializer() },
        Location2::class.java to { LocationSerializer() },
        PingInfo.PingStats.Packet::class.java to { PingPacketSerializer() },
        PingInfo.PingStats.Latency::class.java to { PingRttSerializer() },
        PingInfo.PingStats.Jitter::class.java to { PingJitterSerializer() },
        PingInfo.PingRecord::class.java to { PingRecordSerializer() },
        NetworkSettings::class.java to { NetworkDevicesSettingsSerializer() },
        SensorAcquisitionSettings::class.java to { SensorAcquisitionSettingsSerializer() },
        LocationCellSettings::class.java to { LocationCellSettingsSerializer() },
        MobilityIntervalConfig::class.java to { MobilityIntervalSettingsSerializer() },
        SessionStats::class.java to { ThroughputSessionStatsSerializer() },
        ThroughputSettings::class.java to { GlobalThroughputSettingsSerializer() },
        NrInfo::class.java to { NrInfoSerializer() },
        NrCellIdentityInfo::class.java to { NrCellIdentitySerializer() },
        WifiData2::class.java to { WifiDataSerializer() },
        DataConnectivity::class.java to { DataConnectivityInfoSerializer() },
        DataConnectivity.Capabilities::class.java to { DataConnectivityCapabilitiesSerializer() },
        SensorEvent::class.java to { SensorEventInfoSerializer() },
    )

    /**
     * A Gson with the serializer of each given class (and its subtypes) registered.
     * @throws IllegalArgumentException for a class the SDK has no serializer for
     */
    fun create(classes: List<Class<*>> = emptyList()): Gson = GsonBuilder().apply {
        // With the default empty list, no adapter is registered and the result is a plain Gson.
        // The lookup uses the exact class object as key. Passing an implementing class instead of
        // the interface key therefore fails requireNotNull with IllegalArgumentException, even
        // though the interface's adapter would cover that class.
        classes.forEach { type ->
            val serializer = requireNotNull(serializers[type]) { "No serializer for ${type.name}" }
            // A hierarchy adapter applies to the type and every subtype. For example,
            // create(listOf(NrCellIdentityInfo::class.java)) makes Gson use
            // NrCellIdentitySerializer for any object declared as, or implementing, that
            // interface.
            registerTypeHierarchyAdapter(type, serializer())
        }
    }.create()
}
