/*
 * Contract for fetching remote config once and for subscribing to live updates.
 */
package app.remoteconfig

import com.miletec.apps.domain.remoteconfig.RemoteConfigData

interface RemoteConfigRepository {
    suspend fun fetchConfig(): RemoteConfigData
    fun listenForUpdates()
}
