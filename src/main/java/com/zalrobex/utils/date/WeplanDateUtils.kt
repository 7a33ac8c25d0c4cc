package com.zalrobex.utils.date

import android.content.Context
import java.util.TimeZone

object WeplanDateUtils {

    /**
     * The SDK's set-up call for its dates; java.util.TimeZone needs no data loaded, so there is
     * nothing to do.
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context) = Unit

    fun now(): WeplanDate = WeplanDate(System.currentTimeMillis())

    fun getDefaultTimeZone(): String = TimeZone.getDefault().id
}
