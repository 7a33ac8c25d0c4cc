package app.core

import java.text.DecimalFormat

/**
 * An amount of a consumable (data, time, messages, bandwidth) in one unit.
 */
data class UsageAmount(val value: Double, val unit: DataUnit) {

    constructor(value: Long, unit: DataUnit) : this(value.toDouble(), unit)

    constructor(value: Int, unit: DataUnit) : this(value.toDouble(), unit)

    /**
     * The value in the user's locale with at most the given decimals and no trailing zeros, so
     * 2.50 GB gives "2,5" in a Spanish locale.
     */
    fun format(decimals: Int = 2): String =
        DecimalFormat.getInstance(MoneyAndTimeFormatter.getLocale()).apply {
            maximumFractionDigits = decimals
            minimumFractionDigits = 0
        }.format(value)

    /**
     * toString gives the unit's label, which the screens print after the value.
     */
    enum class DataUnit(private val label: String) {
        KB("KB"),
        MB("MB"),
        GB("GB"),
        MBIT("Mb"),
        GBIT("Gb"),
        SEC("s"),
        MIN("min"),
        SMS("SMS");

        override fun toString() = label
    }
}
