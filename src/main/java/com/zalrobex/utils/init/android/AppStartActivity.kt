/*
 * Starts the SDK once fine location permission is held. The companion builds launch intents that
 * carry the client id, client secret and start-on-update flag as extras, taken either from stored
 * config or from explicit values. onCreate enables the SDK and finishes at once if the permission
 * is already granted; otherwise it requests location permissions. The permission result enables
 * the SDK only when fine location was granted, and the activity finishes either way.
 */
package com.zalrobex.utils.init.android

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalrobex.utils.init.InitWeplanSdk
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.repository.config.getSdkConfig

class AppStartActivity : Activity() {

    companion object {

        private const val CLIENT_ID = "clientId"
        private const val CLIENT_SECRET = "clientSecret"
        private const val START_ON_UPDATE = "startOnUpdate"

        /**
         * onRequestPermissionsResult uses this code to recognise its own request; results with any
         * other code go to the superclass.
         */
        private const val PERMISSION_REQUEST_CODE = 1987

        fun getIntent(context: Context): Intent {
            val sdkConfig = getSdkConfig(context)
            return getIntent(
                context, sdkConfig.getClientId(),
                sdkConfig.getClientSecret(),
                sdkConfig.startOnUpdate()
            )
        }

        fun getIntent(
            context: Context,
            clientId: String,
            clientSecret: String,
            startOnUpdate: Boolean
        ): Intent {
            return Intent(context, AppStartActivity::class.java).apply {
                val extras = Bundle()
                extras.putString(CLIENT_ID, clientId)
                extras.putString(CLIENT_SECRET, clientSecret)
                extras.putBoolean(START_ON_UPDATE, startOnUpdate)
                putExtras(extras)
            }
        }
    }

    private fun checkPermissions() {
        // The user's answer arrives later in onRequestPermissionsResult, and the activity stays
        // open until then.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            PERMISSION_REQUEST_CODE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (InitWeplanSdk.isLocationPermissionEnabled(this)) {
            // This call resolves to the private getSdkConfig that takes an Intent, so the
            // credentials come from this activity's extras and not from stored config.
            InitWeplanSdk.enable(applicationContext, getSdkConfig(intent))
            finish()
        } else {
            checkPermissions()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // The permission is checked again rather than reading grantResults, so granting
                // only coarse location leaves the SDK disabled.
                if (InitWeplanSdk.isLocationPermissionEnabled(this)) {
                    InitWeplanSdk.enable(applicationContext, getSdkConfig(intent))
                }
                // The activity finishes whether or not the permission was granted, so a denial
                // closes it without enabling the SDK.
                finish()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Extras are read each time a getter is called, and missing ones read as empty strings or
     * false, never null.
     */
    private fun getSdkConfig(intent: Intent): SdkConfig {
        return object : SdkConfig {
            override fun getClientId(): String = intent.getStringExtra(CLIENT_ID)
                .orEmpty()

            override fun getClientSecret(): String = intent.getStringExtra(CLIENT_SECRET)
                .orEmpty()

            override fun startOnUpdate(): Boolean = intent.getBooleanExtra(START_ON_UPDATE, false)
        }
    }
}
