/*
 * Callback with a single onReady hook for remote config readiness.
 */
package app.remoteconfig

interface RemoteConfigCallback {
    fun onReady()
}
