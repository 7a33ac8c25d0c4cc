/*
 * Runs the SDK's sync against a replacement server on loopback and checks the JSON its serializers
 * write and read. The first test points the SDK's API URL property at a free port and syncs before
 * anything listens there. It then starts the server on that same port and counts the marketShare
 * events it receives across further syncs and after the SDK is disabled. The second test
 * serializes a hand-built sync event and round-trips alarm settings with no Android context.
 * tearDown clears the URL property and closes any server, so later tests see neither.
 */
package com.zalrobex.weplansdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.core.domain.serializer.converter.AlarmSettingsSerializer
import com.zalrobex.sdk.core.repository.server.serializer.SdkSyncEventSerializer
import com.zalrobex.utils.date.WeplanDate
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ReplacementServer
import java.net.ServerSocket

/**
 * The rules the SDK's sync rests on: a failed sync keeps the data for the next one, a KPI is not
 * sent again before it is due, and the serializers write what the server reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkSyncRulesTest {

    /**
     * Nullable because only the first test starts a server; tearDown closes whichever one was
     * stored.
     */
    private var server: ReplacementServer? = null

    @After
    fun tearDown() {
        System.clearProperty(WeplanSdk.API_URL_PROPERTY)
        server?.close()
    }

    @Test
    fun aFailedSyncKeepsTheDataForTheNextAndADueKpiIsSentOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Port 0 lets the OS pick a free port, and use closes the socket at once so the
        // replacement server can bind that port later.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(WeplanSdk.API_URL_PROPERTY, "http://127.0.0.1:$port/")
        WeplanSdk.withContext(app).withClientId("client-id").withClientSecret("client-secret").enable()
        val sync = RepositoryProvider.get(app).getSyncRepository() as SdkSyncRepository

        // Nothing listens on the port yet, so the sync returns false and records no last-sync
        // date.
        assertFalse(sync.syncNow(false))
        assertNull(sync.getLastSync())

        // Stored in the field before any assertion, so tearDown closes it even if one fails.
        val running = ReplacementServer(port = port).start().also { server = it }
        assertTrue(sync.syncNow(false))
        // The first sync that reaches the server delivers exactly one marketShare event.
        assertEquals(1, running.kpiEventsReceived("marketShare"))
        assertNotNull(sync.getLastSync())

        // A second sync with false still succeeds but leaves the count at one.
        assertTrue(sync.syncNow(false))
        assertEquals(1, running.kpiEventsReceived("marketShare"))
        // With true, the event is sent again and the count rises to two.
        assertTrue(sync.syncNow(true))
        assertEquals(2, running.kpiEventsReceived("marketShare"))

        WeplanSdk.disable(app)
        // Once the SDK is disabled, even syncNow(true) returns false and the server receives
        // nothing more.
        assertFalse(sync.syncNow(true))
        assertEquals(2, running.kpiEventsReceived("marketShare"))
    }

    @Test
    fun serializersWriteTheEventAndReadBackTheSettings() {
        // These epoch millis must come back unchanged as the JSON "timestamp".
        val date = WeplanDate(1_700_000_000_000L, "Europe/Madrid")
        val share = object : AppMarketShare {
            override fun packageName() = "com.example.app"
            override fun appName() = "Example"
            override fun installType() = AppMarketShare.InstallType.User
        }
        val marketShare = object : MarketShare {
            override fun timestamp() = date
            override fun includeAppName() = false
            override fun appMarketShares() = listOf<AppMarketShare>(share)
            override fun marketAppEvents() = emptyList<MarketAppEvent>()
        }
        val event = object : SyncEvent<MarketShare> {
            override val data = marketShare
            override val sdkVersion = WeplanSdk.VERSION
            override val clientId = "client-id"
            override val weplanAccountId = 7
            override val syncDate = date
            override val syncId = "sync-1"
            override val simOperator = "21401"
            override val networkOperator = "21401"
            override val connectionType = ConnectionType.WIFI
            override val appVersion = "1.0"
            override val packageName = "com.example.host"
            override val targetSdk = 35
            override val grantedPermissions = listOf("android.permission.ACCESS_FINE_LOCATION")
            override val isDebug = false
            override val manufacturer = "maker"
            override val model = "model"
            override val osVersion = "15"
            override val osSdk = 35
        }

        // The type and context arguments are null; the serializer builds the object from the event
        // and the KPI alone.
        val json = SdkSyncEventSerializer<SyncEvent<MarketShare>, MarketShare>(MarketShareKpi)
            .serialize(event, null, null) as JsonObject

        assertEquals(1_700_000_000_000L, json["timestamp"].asLong)
        val app = json.getAsJsonArray("apps")[0].asJsonObject
        assertEquals("com.example.app", app["appPackage"].asString)
        // InstallType.User is written as 0, and because includeAppName is false, appName is
        // written as a JSON null.
        assertEquals(0, app["installType"].asInt)
        assertTrue(app["appName"].isJsonNull)
        assertEquals(7, json.getAsJsonObject("sdk")["idWeplanAccount"].asInt)
        assertEquals("sync-1", json.getAsJsonObject("sync")["syncId"].asString)
        // ConnectionType.WIFI is written as 1.
        assertEquals(1, json.getAsJsonObject("network")["connectionType"].asInt)
        // Comparing only the text after the last dot accepts the permission whether it is written
        // in full or short.
        assertEquals("ACCESS_FINE_LOCATION", json.getAsJsonObject("app").getAsJsonArray("grantedPermissions")[0].asString.substringAfterLast('.'))
        assertEquals(35, json.getAsJsonObject("deviceInfo")["osSdk"].asInt)

        val serializer = AlarmSettingsSerializer()
        // Delegating to Default and overriding one value shows that the overridden value survives
        // the round trip while the others keep their defaults.
        val settings = object : AlarmSettings by AlarmSettings.Default {
            override val syncAlarmDefaultDelayMillis: Long = 120_000L
        }
        val read = serializer.deserialize(serializer.serialize(settings, null, null), null, null)!!
        assertEquals(120_000L, read.syncAlarmDefaultDelayMillis)
        assertEquals(AlarmSettings.Default.syncAlarmDeadlineMillis, read.syncAlarmDeadlineMillis)
        // The key "syncAlarmFirstDelay" fills syncAlarmFirstDelayMillis; keys absent from the JSON
        // fall back to Default's values, as the next assertion checks.
        val partial = serializer.deserialize(JsonParser.parseString("""{"syncAlarmFirstDelay":5000}"""), null, null)!!
        assertEquals(5_000L, partial.syncAlarmFirstDelayMillis)
        assertEquals(AlarmSettings.Default.syncAlarmDefaultDelayMillis, partial.syncAlarmDefaultDelayMillis)
    }
}
