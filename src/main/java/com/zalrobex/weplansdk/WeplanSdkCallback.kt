package com.zalrobex.weplansdk

/**
 * Told each time the SDK is enabled.
 */
fun interface WeplanSdkCallback {
    fun onSdkInit()
}
