package com.zalrobex.utils.location.domain.model

/**
 * How the SDK asks a location client for updates, and how old a fix may be to count as valid.
 */
interface WeplanLocationSettings {
    val priority: LocationPriority
    val intervalInMillis: Long
    val maxIntervalInMillis: Long
    val minIntervalInMillis: Long
    val maxEvents: Int
    val expirationDurationInMillis: Long
    val maxElapsedTime: Long

    enum class LocationPriority {
        HighAccuracy,
        BalancedPowerAccuracy,
        LowPower,
        NoPower
    }

    object Default : WeplanLocationSettings {
        override val priority: LocationPriority = LocationPriority.BalancedPowerAccuracy
        override val intervalInMillis: Long = 60_000L
        override val maxIntervalInMillis: Long = 300_000L
        override val minIntervalInMillis: Long = 30_000L
        override val maxEvents: Int = Int.MAX_VALUE
        override val expirationDurationInMillis: Long = Long.MAX_VALUE
        override val maxElapsedTime: Long = 120_000L
    }
}
