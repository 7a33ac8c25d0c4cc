/*
 * Runs DataCollectionStore over a real DataCollector, with the SDK pointed through a system
 * property at a ReplacementServer started for each test. Enabling collection, when allowed, turns
 * the SDK on and leaves a pending sync job in the JobScheduler. Starting SyncJobService by hand
 * then makes the SDK log in and send its KPI events to that server. The tests count those events
 * on the server. Disabling turns the SDK off and removes the pending job, after which a further
 * run sends nothing.
 */
package com.miletec.apps.domain.datacollection

import android.Manifest
import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.datacollection.DataCollector
import com.zalrobex.sdk.core.service.SyncJobService
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.weplansdk.WeplanSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ReplacementServer

/**
 * Enabling collection through the store starts the SDK and plans its sync job; the job
 * logs in to the SDK's server and sends the collected KPI; disabling cancels the job.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataCollectionJobTest {

    private lateinit var server: ReplacementServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = ReplacementServer().start()
        // Sends the SDK's requests to the local server. tearDown clears the property so later
        // tests do not reach a closed server.
        System.setProperty(WeplanSdk.API_URL_PROPERTY, server.baseUrl)
        app = ApplicationProvider.getApplicationContext()
    }

    @After
    fun tearDown() {
        System.clearProperty(WeplanSdk.API_URL_PROPERTY)
        server.close()
    }

    @Test
    fun enablingWithLocationStartsTheSyncJobThatSendsTheKpisAndDisablingStopsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val store = DataCollectionStore(DataCollector(app, config("client-id", "client-secret")))

        // Location permission has been granted, so this request turns collection on.
        store.onEnableDataCollection(EnableDataCollectionAction(true, true, false, true))

        assertTrue(WeplanSdk.isEnabled(app))
        val scheduler = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
        // The job can be scheduled after the call returns, so the test polls for it.
        waitFor { scheduler.allPendingJobs.isNotEmpty() }
        assertNotNull(scheduler.getPendingJob(72787))

        // The scheduler runs the job.
        Robolectric.setupService(SyncJobService::class.java).onStartJob(null)
        waitFor { server.kpiEventsReceived("marketShare") == 1 }
        // A positive account id shows the SDK's login to the server gave it an account.
        assertTrue(WeplanSdk.Settings.Id(app).getBasicInfo(app).accountId > 0)

        // Differs from the enabling request only in its second argument, and that turns collection
        // off.
        store.onEnableDataCollection(EnableDataCollectionAction(true, false, false, true))

        assertFalse(WeplanSdk.isEnabled(app))
        waitFor { scheduler.allPendingJobs.isEmpty() }
        Robolectric.setupService(SyncJobService::class.java).onStartJob(null)
        // Gives this run time to send anything; the count must stay at the one event sent before.
        Thread.sleep(500)
        assertEquals(1, server.kpiEventsReceived("marketShare"))
    }

    @Test
    fun withoutLocationPermissionOrTermsCollectionStaysOff() {
        val store = DataCollectionStore(DataCollector(app, config("client-id", "client-secret")))

        store.onEnableDataCollection(EnableDataCollectionAction(true, true, false, true))
        // Without the location permission, collection stays off.
        assertFalse(WeplanSdk.isEnabled(app))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the permission granted but the last argument false, collection still stays off and
        // no job is scheduled.
        store.onEnableDataCollection(EnableDataCollectionAction(true, true, false, false))
        assertFalse(WeplanSdk.isEnabled(app))
        assertTrue((app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.isEmpty())
    }

    private fun config(id: String, secret: String) = object : SdkConfig {
        override fun getClientId(): String = id
        override fun getClientSecret(): String = secret
        override fun startOnUpdate(): Boolean = false
    }

    /**
     * Polls every 50 ms for up to 20 seconds. Unlike the other tests' waits, it runs no main
     * looper work between checks.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(50)
        }
    }
}
