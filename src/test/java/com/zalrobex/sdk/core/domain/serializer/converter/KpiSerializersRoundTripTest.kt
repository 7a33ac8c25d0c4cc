/*
 * Round-trips the SDK's KPI items through Gson. Each test builds an item as an anonymous object of
 * its interface, writes it with toJson and reads it back with fromJson under the interface type,
 * then compares fields. roundTrip takes its Gson from GsonFactory for the item's class unless a
 * test passes its own, as the cell test does with only LteCellIdentitySerializer registered. The
 * app-usage test calls its serializer directly and inspects only the JSON it writes.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppNetworkStats
import com.zalrobex.weplansdk.AppUsage2
import com.zalrobex.weplansdk.BatteryHealth
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.ClientType
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.Location2
import com.zalrobex.weplansdk.PluggedStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The KPI items the SDK stores between syncs are written and read back by their serializers
 * (through the SDK's Gson, as the sync reads them) without losing what they carry; optional parts
 * that were absent stay absent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KpiSerializersRoundTripTest {

    /**
     * Because T is reified, its class can be given to GsonFactory and to toJson and fromJson. The
     * interface type's adapter then does the writing and reading, instead of the anonymous
     * object's runtime class. A test passes its own gson to use other adapters.
     */
    private inline fun <reified T> roundTrip(value: T, gson: Gson = GsonFactory.create(listOf(T::class.java))): T =
        gson.fromJson(gson.toJson(value, T::class.java), T::class.java)

    @Test
    fun aLocationKeepsItsFixAndItsAbsentOptionals() {
        // Speed, bearing and bearing accuracy are switched off and provider is null, so the
        // read-back shows whether absent optionals stay absent. isValid false checks that a false
        // flag survives.
        val location = object : Location2 {
            override val latitude = 40.4168
            override val longitude = -3.7038
            override val hasAltitude = true
            override val altitude = 657.0
            override val hasSpeed = false
            override val speed = 0f
            override val hasAccuracy = true
            override val accuracy = 12.5f
            override val elapsedTime = 1_500L
            override val timestamp = WeplanDate(1_700_000_000_000L)
            override val provider: String? = null
            override val bearing = 0f
            override val hasBearing = false
            override val hasBearingAccuracy = false
            override val bearingAccuracy = 0f
            override val hasVerticalAccuracy = true
            override val verticalAccuracy = 3f
            override val isValid = false
            override val client = ClientType.Huawei
        }

        // The explicit type argument makes the round trip go through Location2, not the anonymous
        // class.
        val read = roundTrip<Location2>(location)

        // A delta of 0 means the coordinates must come back exact, not just close.
        assertEquals(40.4168, read.latitude, 0.0)
        assertEquals(-3.7038, read.longitude, 0.0)
        assertEquals(657.0, read.altitude, 0.0)
        assertEquals(12.5f, read.accuracy, 0f)
        assertEquals(3f, read.verticalAccuracy, 0f)
        assertEquals(1_700_000_000_000L, read.timestamp.millis)
        // Fails if any of the three switched-off flags comes back set.
        assertFalse(read.hasSpeed || read.hasBearing || read.hasBearingAccuracy)
        assertNull(read.provider)
        assertFalse(read.isValid)
        assertEquals(ClientType.Huawei, read.client)
    }

    @Test
    fun aBatteryReadingComesBackWhole() {
        val battery = object : BatteryInfo {
            override val status = BatteryStatus.CHARGING
            override val temperatureRaw = 315
            override val percentage = 81.5f
            override val health = BatteryHealth.OVERHEAT
            override val pluggedStatus = PluggedStatus.USB
        }

        val read = roundTrip<BatteryInfo>(battery)

        // Comparing two lists checks all five fields in one assert and prints both lists on
        // failure.
        assertEquals(
            listOf(battery.status, battery.temperatureRaw, battery.percentage, battery.health, battery.pluggedStatus),
            listOf(read.status, read.temperatureRaw, read.percentage, read.health, read.pluggedStatus)
        )
    }

    @Test
    fun anLteCellKeepsItsIdentityAndAnUnknownCellOnlyItsNetwork() {
        // Only the cell id varies, so the known and unknown cases differ in that alone.
        fun cell(id: Int) = object : AppNetworkStats {
            override val cellId = id
            override val mcc = 214
            override val mnc = 1
            override val pci = 301
            override val tac = 28_001
            override val earfcn = 1_850
            override val bandwidth = 20_000
            override val operatorNameShort: String? = "Op"
            override val operatorNameLong: String? = null
            override val bands = listOf(3, 20)
        }
        // A plain Gson with just the LTE serializer, registered for the type hierarchy so it also
        // covers the anonymous subclasses built here.
        val gson = GsonBuilder().registerTypeHierarchyAdapter(AppNetworkStats::class.java, LteCellIdentitySerializer()).create()

        val known = roundTrip<AppNetworkStats>(cell(123_456), gson)
        // For example, cell id 123456 and mcc 214 must come back unchanged, along with the other
        // five identity numbers.
        assertEquals(listOf(123_456, 214, 1, 301, 28_001, 1_850, 20_000), with(known) { listOf(cellId, mcc, mnc, pci, tac, earfcn, bandwidth) })
        assertEquals(listOf(3, 20), known.bands)
        assertEquals("Op", known.operatorNameShort)
        assertNull(known.operatorNameLong)

        // With Int.MAX_VALUE as cell id, the written JSON holds only mcc, mnc and the short
        // operator name.
        val unknownJson = gson.toJsonTree(cell(Int.MAX_VALUE), AppNetworkStats::class.java).asJsonObject
        assertEquals(setOf("mcc", "mnc", "operatorNameShort"), unknownJson.keySet())
        val unknown = roundTrip<AppNetworkStats>(cell(Int.MAX_VALUE), gson)
        // On reading, the missing pci comes back as Int.MAX_VALUE and the missing bands as an
        // empty list.
        assertEquals(Int.MAX_VALUE, unknown.pci)
        assertTrue(unknown.bands.isEmpty())
    }

    @Test
    fun anAppsUseOfAnUnknownMobileNetworkIsWrittenUnderTheCountersNames() {
        // Wi-Fi and 4G get small distinct counters and 2G and 3G zeros. That way 4096, 1024, 60000
        // and 3 can appear only under the unknown network's own names.
        val usage = object : AppUsage2 {
            override val appUid = 10_123
            override val appPackage = "com.example.app"
            override val appName = "Example"
            override val bytesInWifi = 1L
            override val bytesOutWifi = 2L
            override val timeUsageWifi = 3L
            override val launchesWifi = 4
            override val bytesIn2G = 0L
            override val bytesOut2G = 0L
            override val timeUsage2G = 0L
            override val launches2G = 0
            override val bytesIn3G = 0L
            override val bytesOut3G = 0L
            override val timeUsage3G = 0L
            override val launches3G = 0
            override val bytesIn4G = 5L
            override val bytesOut4G = 6L
            override val timeUsage4G = 7L
            override val launches4G = 8
            override val bytesInMobileUnknown = 4_096L
            override val bytesOutMobileUnknown = 1_024L
            override val timeUsageMobileUnknown = 60_000L
            override val launchesUsageMobileUnknown = 3
        }

        // The context argument is null here; only the written JSON is checked.
        val json = AppUsageDetailSerializer().serialize(usage, AppUsage2::class.java, null).asJsonObject

        // get(it)?.asLong gives null for an absent key, so a counter written under another name
        // fails the comparison instead of throwing.
        assertEquals(
            listOf(4_096L, 1_024L, 60_000L, 3L),
            listOf("bytesInMobileUnknown", "bytesOutMobileUnknown", "timeUsageMobileUnknown", "launchesUsageMobileUnknown")
                .map { json.get(it)?.asLong }
        )
    }
}
