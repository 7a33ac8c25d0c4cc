/*
 * Maps the remote config task state and its next-minimum-OS entry into a Resource for the
 * disclaimer screen. Loading and failure pass through, success builds the view data, and any other
 * state becomes idle.
 */
package com.miletec.apps.ui.ralsarex.nextminosdisclaimer

import com.miletec.apps.domain.remoteconfig.models.RemoteConfigNextMinOsVersion
import mini.Resource
import java.util.Date

data class NextMinOsDisclaimerViewData(
    val minAndroidSdkInt: Int,
    val updateDate: Date
) {
    companion object {
        fun fromRemoteConfigTask(
            remoteConfigTask: Resource<*>,
            remoteConfigNextMinOsVersion: RemoteConfigNextMinOsVersion
        ): Resource<NextMinOsDisclaimerViewData> = when {
            remoteConfigTask.isLoading -> {
                Resource.loading()
            }
            remoteConfigTask.isFailure -> {
                Resource.failure(exception = remoteConfigTask.exceptionOrNull())
            }
            remoteConfigTask.isSuccess -> {
                // The version and date are read only here; in every other state the entry passed
                // in is ignored.
                Resource.success(
                    NextMinOsDisclaimerViewData(
                        minAndroidSdkInt = remoteConfigNextMinOsVersion.version.toInt(),
                        updateDate = remoteConfigNextMinOsVersion.updateDate
                    )
                )
            }
            else -> {
                Resource.idle()
            }
        }
    }
}
