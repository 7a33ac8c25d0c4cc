package com.zalrobex.utils.init.domain.config

/**
 * The credentials the SDK logs in with, and whether an app update enables it again.
 */
interface SdkConfig {
    fun getClientId(): String
    fun getClientSecret(): String
    fun startOnUpdate(): Boolean
}
