/*
 * Pairs a version string with an update date; neither may be null.
 */
package com.miletec.apps.domain.remoteconfig.models

import java.util.Date

data class RemoteConfigNextMinOsVersion(
        val version: String,
        val updateDate: Date
)
