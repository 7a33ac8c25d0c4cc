/*
 * Reads the SDK settings from the host app's manifest meta-data on every call, with no caching,
 * and returns them as a fixed SdkConfig.
 */
package com.zalrobex.utils.init.repository.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.zalrobex.utils.init.domain.config.SdkConfig

/**
 * These names must match the meta-data entries in the host app's manifest.
 */
const val CLIENT_ID_KEY = "com.zalrobex.sdk.CLIENT_ID"
const val CLIENT_SECRET_KEY = "com.zalrobex.sdk.CLIENT_SECRET"
const val START_ON_UPDATE_KEY = "com.zalrobex.sdk.START_ON_UPDATE"

/**
 * The host app's SDK configuration, read from its manifest's application meta-data. Missing
 * entries give empty credentials and no start on update.
 */
fun getSdkConfig(context: Context): SdkConfig {
    // An unknown package and an application without meta-data both fall back to an empty Bundle.
    val metaData: Bundle = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
    } catch (e: PackageManager.NameNotFoundException) {
        null
    } ?: Bundle.EMPTY
    val clientId = metaData.getString(CLIENT_ID_KEY).orEmpty()
    val clientSecret = metaData.getString(CLIENT_SECRET_KEY).orEmpty()
    // Bundle.getBoolean also returns false when the entry holds a value that is not a boolean.
    val startOnUpdate = metaData.getBoolean(START_ON_UPDATE_KEY, false)
    return object : SdkConfig {
        override fun getClientId(): String = clientId
        override fun getClientSecret(): String = clientSecret
        override fun startOnUpdate(): Boolean = startOnUpdate
    }
}
