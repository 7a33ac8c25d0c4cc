/*
 * Loads Firebase Remote Config values and turns them into RemoteConfigData through
 * RemoteConfigParser and the Moshi instance. fetchConfig turns the Task callback into a suspend
 * call: the coroutine waits until FetchCompleteListener resumes it with parsed data or with a
 * RemoteConfigRetrievalException. listenForUpdates registers a push listener that activates new
 * values and dispatches SetRemoteConfigAction on the class's own scope. Callers get the first load
 * as a return value, and later changes arrive only through the dispatcher.
 */
package app.remoteconfig

import app.dispatch.Dispatcher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import com.miletec.apps.domain.remoteconfig.RemoteConfigParser
import com.miletec.apps.domain.remoteconfig.RemoteConfigRetrievalException
import com.miletec.apps.domain.remoteconfig.SetRemoteConfigAction
import logging.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.squareup.moshi.Moshi as JsonAdapterProvider

class RemoteConfigRepositoryImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val moshi: JsonAdapterProvider,
    private val dispatcher: Dispatcher
) : RemoteConfigRepository {

    // Scope used to dispatch config updates pushed by Firebase.
    private val scope = CoroutineScope(SupervisorJob())

    override suspend fun fetchConfig(): RemoteConfigData {
        return withContext(Dispatchers.IO) {
            // The listener keeps the continuation and resumes it once, with either a value or an
            // exception; if the task never completes, the caller stays suspended.
            suspendCoroutine {
                // fetchAndActivate makes the fetched values active, so `all` already holds them
                // when the listener parses.
                firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(FetchCompleteListener(this@RemoteConfigRepositoryImpl, it))
            }
        }
    }

    override fun listenForUpdates() {
        firebaseRemoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                AppLogger.logger.error("Config update error with code: ${error.code}", error)
            }

            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Pushed updates are fetched but not yet active, so activate must finish before
                // `all` is read, or parse would see the old values.
                firebaseRemoteConfig.activate()
                    .addOnCompleteListener {
                        // If activation fails, nothing is parsed, dispatched or logged.
                        if (it.isSuccessful) {
                            val remoteConfigData = RemoteConfigParser.parse(firebaseRemoteConfig.all, moshi)
                            // The Task callback is not a coroutine, so dispatch runs in a new
                            // coroutine on a SupervisorJob scope, where one failed dispatch does
                            // not cancel later ones.
                            scope.launch { dispatcher.dispatch(SetRemoteConfigAction(remoteConfigData)) }
                        }
                    }
            }
        })
    }

    private class FetchCompleteListener<TResult>(
        private val config: RemoteConfigRepositoryImpl,
        private val continuation: Continuation<RemoteConfigData>
    ) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            try {
                // check throws IllegalStateException, and the catch wraps it the same way as a
                // parse error, so callers see one exception type.
                check(task.isSuccessful) { "Remote config task failed" }
                val remoteConfigData = RemoteConfigParser.parse(config.firebaseRemoteConfig.all, config.moshi)
                continuation.resume(remoteConfigData)
            } catch (e: Exception) {
                continuation.resumeWithException(RemoteConfigRetrievalException("Remote config could not be obtained", e))
            }
        }
    }
}
