package app.paymentmethods

import androidx.compose.runtime.mutableStateOf

open class CounterState(initial: Int = 0) {
  /**
   * Backed by Compose state, so setting count recomposes its readers.
   */
  private val state = mutableStateOf(initial)
  var count: Int
    get() = state.value
    set(value) {
      state.value = value
    }
}
