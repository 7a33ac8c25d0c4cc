/*
 * Runs a manual logout and exposes its progress as LiveData. logout dispatches a LogoutUserAction
 * on the AppContainer scope, then maps the AuthNStore's logout task through LogoutResultMapper
 * into the state holder; clearState writes Resource.a() into that holder.
 */
package app.settings

import analytics.LogoutReason
import app.dispatch.Dispatcher
import app.dispatch.select
import app.dispatch.takeUntil
import app.fixtures.AppContainer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LogoutUserAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mini.Resource

class LogoutViewModel(
    private val dispatcher: Dispatcher,
    private val authNStore: AuthNStore
) {

    private val state = MutableLiveData<Resource<LogoutResultMapper>>()

    fun clearState() {
        state.value = Resource.a()
    }

    fun getLogoutState(): LiveData<Resource<LogoutResultMapper>> {
        return state
    }

    fun logout(onFailurePlayServices: Boolean, sourceEvent: String?) {
        // Because launchIn(this) below ties the observation to this launched coroutine, it ends if
        // that coroutine is cancelled.
        AppContainer.getDependencyContainer().launch {
            // The action is dispatched before the store is observed, so observation starts only
            // after it is sent.
            dispatcher.dispatch(LogoutUserAction(LogoutReason.MANUAL, onFailurePlayServices))

            // Mirror the logout task into the state until it reaches a terminal result
            authNStore.flow()
                .select { authNModel -> LogoutResultMapper.mapLogoutResult(authNModel.logoutTask) }
                .takeUntil { it.isTerminal }
                .onEach { result -> state.value = result }
                .launchIn(this)
        }
    }
}
