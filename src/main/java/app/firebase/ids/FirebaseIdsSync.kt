/*
 * Starts fetching the Firebase installation id and auth token as soon as an instance is created,
 * storing each outcome in a one-shot deferred. dispatchFetchedIds then waits on both results and
 * dispatches a FirebaseIdsFetchedAction, so it may be called before or after the fetches finish.
 * Each call launches its own wait and dispatch.
 */
package app.firebase.ids

import app.dispatch.Dispatcher
import app.jobs.ScopedJobHolder
import com.google.firebase.installations.FirebaseInstallations
import com.miletec.apps.firebase.ids.FirebaseIdsFetchedAction
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Component to sync Firebase installation ids with the Store state.
 * [dispatchFetchedIds] dispatches an action with both ids, or with empty ones if either fails.
 */
class FirebaseIdsSync(
    private val firebaseInstallations: FirebaseInstallations,
    val dispatcher: Dispatcher
) : ScopedJobHolder() {

    /**
     * Completed by the task listeners in init; later awaits return the stored value or rethrow the
     * stored failure.
     */
    private val installationId = CompletableDeferred<String>()
    private val authToken = CompletableDeferred<String>()

    init {
        supervisorScope.launch {
            firebaseInstallations.id
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        installationId.complete(task.result)
                    } else {
                        installationId.completeExceptionally(task.exception!!)
                    }
                }

            // Passing false asks for the cached token without forcing a refresh.
            firebaseInstallations.getToken(false)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        authToken.complete(task.result.token)
                    } else {
                        authToken.completeExceptionally(task.exception!!)
                    }
                }
        }
    }

    fun dispatchFetchedIds() {
        supervisorScope.launch {
            try {
                val id = installationId.await()
                val token = authToken.await()
                dispatcher.dispatch(
                    FirebaseIdsFetchedAction(
                        id,
                        token
                    )
                )
            } catch (exception: Exception) {
                // If either task failed, await rethrows, and empty strings are dispatched in place
                // of both ids.
                dispatcher.dispatch(FirebaseIdsFetchedAction("", ""))
            }
        }
    }
}
