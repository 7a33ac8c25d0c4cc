package app.remoteconfig

import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import mini.Resource

/**
 * The task field takes its default when only the config data is given.
 */
data class RemoteConfigState(
    val remoteConfigData: RemoteConfigData,
    val remoteConfigTask: Resource = Resource.d()
)
