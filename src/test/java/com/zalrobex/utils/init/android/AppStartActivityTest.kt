/*
 * Checks under Robolectric that the start activity built from getIntent finishes whether fine
 * location is refused or granted, and that the SDK ends up enabled, holding the client id from the
 * intent, only in the granted case. The refusal must be tried first: once the shadow application
 * grants the permission, it stays granted.
 */
package com.zalrobex.utils.init.android

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.weplansdk.WeplanSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SDK's start activity enables the SDK, with the credentials it is given, only once fine
 * location is granted, and finishes either way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStartActivityTest {

    @Test
    fun enablesTheSdkOnlyWithFineLocationAndFinishes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = AppStartActivity.getIntent(app, "client-id", "client-secret", false)

        val refused = Robolectric.buildActivity(AppStartActivity::class.java, intent).setup().get()
        // A grant result of -1 is PackageManager.PERMISSION_DENIED, so this plays the user
        // refusing the request.
        refused.onRequestPermissionsResult(1987, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        assertTrue(refused.isFinishing)
        assertFalse(WeplanSdk.isEnabled(app))

        // The permission is held before the second activity is set up, and the test delivers no
        // permission result to it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val granted = Robolectric.buildActivity(AppStartActivity::class.java, intent).setup().get()
        assertTrue(granted.isFinishing)
        assertTrue(WeplanSdk.isEnabled(app))
        assertEquals("client-id", WeplanSdk.getClientCredentials(app).clientId())
    }
}
