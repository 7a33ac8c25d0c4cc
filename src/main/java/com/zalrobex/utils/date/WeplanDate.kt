package com.zalrobex.utils.date

/**
 * An instant (epoch millis) with the id of the time zone it was taken in.
 */
data class WeplanDate(val millis: Long, val timezone: String = WeplanDateUtils.getDefaultTimeZone()) {

    /**
     * The same instant in this device's current time zone.
     */
    fun toLocalDate(): WeplanDate = WeplanDate(millis, WeplanDateUtils.getDefaultTimeZone())
}
