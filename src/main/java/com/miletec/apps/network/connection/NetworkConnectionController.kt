package com.miletec.apps.network.connection

/**
 * Tells whether the device has a validated connection to the internet.
 */
interface NetworkConnectionController {
    fun isNetworkConnected(): Boolean
}
