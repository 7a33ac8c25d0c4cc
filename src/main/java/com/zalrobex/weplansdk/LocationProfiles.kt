package com.zalrobex.weplansdk

/**
 * How eagerly the SDK asks for the location in one situation: from not at all to high accuracy.
 */
enum class ActivityProfile(val value: String) {
    None("none"),
    Passive("passive"),
    LowPower("lowPower"),
    Balanced("balanced"),
    HighAccuracy("highAccuracy");

    companion object {
        fun from(value: String): ActivityProfile = entries.firstOrNull { it.value == value } ?: None
    }
}

/** The location profile of each situation: the host app in front, the coverage, the activity. */
interface LocationProfileConfig {

    interface ProfileConfig {
        val appForeground: ActivityProfile
        val coverageOff: ActivityProfile
        val coverageLimited: ActivityProfile
        val coverageNull: ActivityProfile
        val onFootProfile: ActivityProfile
        val walkingProfile: ActivityProfile
        val runningProfile: ActivityProfile
        val inVehicleProfile: ActivityProfile
        val onBicycleProfile: ActivityProfile
        val stillProfile: ActivityProfile
        val tiltingProfile: ActivityProfile
        val unknownProfile: ActivityProfile

        /** Balanced while moving or in front; low power while still or without coverage. */
        object ProfileConfigDefaults : ProfileConfig {
            override val appForeground: ActivityProfile = ActivityProfile.Balanced
            override val coverageOff: ActivityProfile = ActivityProfile.LowPower
            override val coverageLimited: ActivityProfile = ActivityProfile.LowPower
            override val coverageNull: ActivityProfile = ActivityProfile.LowPower
            override val onFootProfile: ActivityProfile = ActivityProfile.Balanced
            override val walkingProfile: ActivityProfile = ActivityProfile.Balanced
            override val runningProfile: ActivityProfile = ActivityProfile.Balanced
            override val inVehicleProfile: ActivityProfile = ActivityProfile.Balanced
            override val onBicycleProfile: ActivityProfile = ActivityProfile.Balanced
            override val stillProfile: ActivityProfile = ActivityProfile.LowPower
            override val tiltingProfile: ActivityProfile = ActivityProfile.LowPower
            override val unknownProfile: ActivityProfile = ActivityProfile.LowPower
        }
    }
}
