/*
 * Loads session data by requesting accounts only when a refresh token is stored, then watching the
 * authentication and user stores together until the accounts task ends. The result pairs whether a
 * session exists with the loaded accounts, or carries the task's non-success status.
 */
package session

import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import app.dispatch.select
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.last
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import mini.Resource

/**
 * Worker which loads session from stores.
 */
class SessionLoader {
    suspend fun loadSessionData(
        dispatcher: Dispatcher,
        authNStore: AuthNStore,
        userStore: UserStore
    ): Resource<SessionWorkerData> {
        // Read once before dispatching, so the stop condition below uses this snapshot rather than
        // later state.
        val hasSavedSession = authNStore.state.hasRefreshToken
        if (hasSavedSession) {
            dispatcher.dispatch(action = LoadAccountsAction)
        }
        val sources = SourceList<Any>().apply {
            sources.add(authNStore to { authNStore.state })
            sources.add(userStore to { userStore.state })
        }
        // A change in either store triggers a new mapping, which reads current state straight from
        // the stores.
        return sources.combine(true)
                .select {
                    val state = userStore.state
                    val resource = state.accountsTask
                    if (resource.isSuccess) {
                        Resource.success(
                            SessionWorkerData(
                                authNStore.state.hasRefreshToken,
                                userStore.state.accounts ?: listOf()
                            )
                        )
                    } else {
                        Resource<SessionWorkerData>(resource.value)
                    }
                }
                .takeUntil {
                    // Completion depends on the user store's resource; with no saved session no
                    // accounts are requested, so the first state ends it.
                    !hasSavedSession || userStore.state.accountsTask.isTerminal
                }.last()
    }
}
