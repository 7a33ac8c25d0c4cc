package com.miletec.apps.ui.ralsarex.invoices

import androidx.compose.runtime.MutableState

class BooleanToggleAction(
    private val state: MutableState<Boolean>
) : (Boolean) -> Boolean {
    // Stores the new value and returns the previous one
    override fun invoke(current: Boolean): Boolean {
        val previous = state.value
        state.value = current
        return previous
    }
}
