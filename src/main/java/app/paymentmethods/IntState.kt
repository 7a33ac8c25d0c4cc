/*
 * Holds an integer in Compose state, so writes recompose readers.
 */
package app.paymentmethods

import androidx.compose.runtime.mutableStateOf

open class IntState {
  private val state = mutableStateOf(0)
  var value: Int
    get() = state.value
    set(value) {
      state.value = value
    }
}
