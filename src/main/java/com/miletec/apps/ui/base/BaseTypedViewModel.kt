package com.miletec.apps.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miletec.apps.di.FluxTypedViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

abstract class BaseTypedViewModel<P : Any, T : Any> constructor(
  action: P
) : FluxTypedViewModel<P>(action) {

  val viewLiveData = MutableLiveData<T>()

  /**
   * Read-only view of viewLiveData for observers.
   */
  val liveData: LiveData<T> get() = viewLiveData

  // onComplete runs after the dispatch, also when the dispatch fails
  fun Dispatcher.dispatchOnUi(action: Any, onComplete: suspend () -> Unit = {}) = viewModelScope.launch {
    try {
      dispatch(action)
    } catch (t: Throwable) {
      onComplete()
      // Rethrown after onComplete so the failure still reaches viewModelScope's handling.
      throw t
    }
    onComplete()
  }

  /** Posts [value] to the live data from any thread (postValue). */
  fun <V> MutableLiveData<V>.p(value: V) = postValue(value)

  /** The same dispatch, in the form with the dispatcher passed in. */
  @JvmName("dispatchOnUiWith")
  fun dispatchOnUi(dispatcher: Dispatcher, action: Any, onComplete: suspend () -> Unit = {}): Job =
    dispatcher.dispatchOnUi(action, onComplete)

  /** Collects [flow] in viewModelScope, as [launchOnUi] on the flow does. */
  @JvmName("launchFlowOnUi")
  fun launchOnUi(flow: Flow<*>): Job = flow.launchIn(scope = viewModelScope)

  fun <T> Flow<T>.launchOnUi() {
    // Collection is cancelled together with viewModelScope.
    launchIn(scope = viewModelScope)
  }
}
