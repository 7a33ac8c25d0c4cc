/*
 * Formats the current device's maker, model and Android release into display strings, reading
 * Build fields once through a lazily created shared instance.
 */
package com.miletec.apps.ui.ralsarex.aboutus

import android.os.Build
import app.core.nonBlank
import app.util.toTitleCase

data class DeviceInfo(private val model: String, private val manufacturer: String, private val sdkInt: Int, private val sdkName: String) {

    val name = nonBlank(manufacturer.toTitleCase(), model).joinToString(" ")
    val osInfo = "Android $sdkName; SDK $sdkInt"
    val fullName = "$name ($osInfo)"

    companion object {

        /**
         * Default lazy is synchronized, so Build is read only on the first access to instance and
         * reused afterwards.
         */
        private val instanceLazy = lazy { DeviceInfo(Build.MODEL, Build.MANUFACTURER, Build.VERSION.SDK_INT, Build.VERSION.RELEASE) }

        @JvmStatic
        val instance: DeviceInfo get() = instanceLazy.value
    }
}
