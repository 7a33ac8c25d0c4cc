/*
 * Enables the SDK with its default config after the host app's own package is replaced. It does so
 * only when canEnableSdkOnUpdate allows it and no earlier automatic enable is recorded in a
 * private preferences file. After enabling, it writes that record, so later updates skip the step.
 */
package com.zalrobex.utils.init.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.zalrobex.utils.init.InitWeplanSdk
import com.zalrobex.utils.logger.Logger

class AppUpdateReceiver : BroadcastReceiver() {

    companion object {
        private const val PREFERENCES_FILE_NAME = "WeplanSdkInit"
        private const val AUTO_INITIALIZED_ON_UPDATE = "SdkInitializedOnUpdate"
    }

    private fun enableSdk(context: Context) {
        InitWeplanSdk.enable(context)
        // The flag is written only after enable returns. apply saves it to disk asynchronously.
        getSharedPreferences(context)
            .edit()
            .putBoolean(AUTO_INITIALIZED_ON_UPDATE, true)
            .apply()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // When the context is null, nothing is logged or enabled.
        if (context != null) {
            Logger.info("App ${context.packageName} Updated")
            if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED &&
                shouldEnableSdk(context)) {
                enableSdk(context)
            }
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun hasBeenAutoInitialized(context: Context) =
        getSharedPreferences(context)
            .getBoolean(AUTO_INITIALIZED_ON_UPDATE, false)

    /**
     * Both conditions must hold: after the first automatic enable, the stored flag is true, so
     * every later update returns false here.
     */
    private fun shouldEnableSdk(context: Context) =
        canEnableSdkOnUpdate(context) && !hasBeenAutoInitialized(context)

}
