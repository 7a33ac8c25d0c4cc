package com.miletec.apps.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dispatch.Dispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import mini.android.FluxViewModel

abstract class BaseViewModel<T : Any> : FluxViewModel() {

  val viewLiveData = MutableLiveData<T>()

  val liveData: LiveData<T> get() = viewLiveData

  override fun close() {
    // Cancels running coroutines before the parent closes, so none outlive the ViewModel.
    viewModelScope.cancel()

    super.close()
  }

  // onComplete runs after the dispatch, also when the dispatch fails
  fun Dispatcher.dispatchOnUi(action: Any, onComplete: suspend () -> Unit = {}) = viewModelScope.launch {
    try {
      dispatch(action)
    } catch (t: Throwable) {
      onComplete()
      // Rethrown after onComplete so the launched job still fails with the original error.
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
    // Collection stops when viewModelScope is cancelled, including in close().
    launchIn(scope = viewModelScope)
  }
}
