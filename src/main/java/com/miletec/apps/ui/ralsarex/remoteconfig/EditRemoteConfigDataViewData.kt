/*
 * Builds the edit screen's view state from a store task and the current remote config data. The
 * task's status picks the Resource branch, and matchesWeekVersion, given the version name and
 * date, decides whether the data may be edited.
 */
package com.miletec.apps.ui.ralsarex.remoteconfig

import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import app.core.matchesWeekVersion
import mini.Resource
import java.util.Date

data class EditRemoteConfigDataViewData(
    val isEditable: Boolean,
    val remoteConfigData: RemoteConfigData
) {

    companion object {
        fun toViewResource(
            versionName: String,
            task: Resource<*>,
            remoteConfigData: RemoteConfigData,
            currentDate: Date = Date(),
        ): Resource<EditRemoteConfigDataViewData> {
            // Loading and success both carry the current data, so the editor keeps showing it
            // while a task runs; failure forwards the task's exception, and any other state falls
            // to Resource.a().
            return if (task.isLoading || task.isSuccess) {
                Resource.g(
                    EditRemoteConfigDataViewData(
                        isEditable = matchesWeekVersion(versionName, currentDate),
                        remoteConfigData = remoteConfigData
                    )
                )
            } else if (task.isFailure) {
                Resource.b(task.exceptionOrNull())
            } else {
                Resource.a()
            }
        }
    }
}
