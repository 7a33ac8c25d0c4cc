package com.zalrobex.utils.init

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.repository.config.getSdkConfig
import com.zalrobex.weplansdk.WeplanSdk
import com.zalrobex.weplansdk.WeplanSdkCallback

/**
 * Initializes the WeplanSdk API
 */
object InitWeplanSdk {

    /**
     * Enables the SDK with the default config
     * @param context application context
     */
    fun enable(context: Context) = enable(context, getSdkConfig(context))

    /**
     * Enables the SDK with defined config
     * @param context application context
     * @param clientId client id
     * @param clientSecret client secret
     * @param startOnUpdate flag indicating if the sdk should be enabled after an app update
     */
    fun enable(context: Context, clientId: String, clientSecret: String, startOnUpdate: Boolean) = enable(context,
        object :
            SdkConfig {
            // The arguments are returned exactly as given, with no checks.
            override fun getClientId(): String = clientId
            override fun getClientSecret(): String = clientSecret
            override fun startOnUpdate(): Boolean = startOnUpdate
        }
    )

    /**
     * Enables the SDK with defined config
     * @param context application context
     * @param sdkConfig object with client id, client secret and startOnUpdate config
     */
    fun enable(context: Context, sdkConfig: SdkConfig) {
        // Only the client id and secret are passed to WeplanSdk; startOnUpdate is not read here.
        WeplanSdk.withContext(context)
            .withClientId(sdkConfig.getClientId())
            .withClientSecret(sdkConfig.getClientSecret())
            .enable()
    }

    /**
     * Disables the SDK
     * @param context application context
     */
    fun disable(context: Context) {
        WeplanSdk.disable(context)
    }

    /**
     * Gets SDK registered account
     */
    fun getCurrentAccount(context: Context): Weplan.Account {
        // Reads the stored account data through WeplanSdk.Settings.Id and exposes it as
        // Weplan.Account.
        val currentAccount: WeplanSdk.Settings.Id.BasicInfo = WeplanSdk.Settings.Id(context).getBasicInfo(context)
        return CurrentAccountInfo(currentAccount)
    }

    /**
     * Adds a listener to be notified when SDK is enabled.
     * @param callback callback that will be triggered when SDK is enabled
     */
    fun addSdkInitListener(callback: WeplanSdkCallback) = WeplanSdk.addSdkInitListener(callback)

    /**
     * Removes a SDK listener to avoid being notified when SDK is enabled
     * @param callback callback to remove
     */
    fun removeSdkInitListener(callback: WeplanSdkCallback) = WeplanSdk.removeSdkInitListener(callback)

    /**
     * Checks if location permissions are enabled on the device
     * @param context application context
     */
    fun isLocationPermissionEnabled(context: Context) =
        isPermissionEnabled(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Checks against this process's own pid and uid, so the result applies to the calling app.
     */
    private fun isPermissionEnabled(context: Context, permission: String) =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED

    /**
     * Each property reads from basicInfo on every access. isActive and isRegistered can be null,
     * so they are not plain true or false.
     */
    class CurrentAccountInfo(
        private val basicInfo: WeplanSdk.Settings.Id.BasicInfo
    ) : Weplan.Account {

        override val accountId: Int
            get() = basicInfo.accountId

        override val isActive: Boolean?
            get() = basicInfo.isActive

        override val isRegistered: Boolean?
            get() = basicInfo.isRegistered
    }
}
