package com.zalrobex.weplansdk

/**
 * The client id and secret the host app gave when enabling the SDK.
 */
interface ClientCredentials {
    fun clientId(): String
    fun clientSecret(): String
}
