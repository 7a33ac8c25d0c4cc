/*
 * Keeps an optional Throwable in Compose state, so readers of getError recompose when setError
 * replaces it.
 */
package app.webcontent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ErrorHolder {
    private val error: MutableState<Throwable?> = mutableStateOf(null)

    fun getError(): Throwable? {
        return error.value
    }

    fun setError(error: Throwable?) {
        this.error.value = error
    }
}
