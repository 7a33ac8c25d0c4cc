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

  /**
   * The amount to pay, in euros: the selected amount as of the last [select] or [update].
   */
  var amount: Double = initial.toDouble()
    private set

  /** Selects [value] (0 selects none: the free amount field is in use) as the amount to pay. */
  fun select(value: Int) {
    count = value
    amount = value.toDouble()
  }

  /** Takes the current selection as the amount to pay. */
  fun update() {
    amount = count.toDouble()
  }
}
