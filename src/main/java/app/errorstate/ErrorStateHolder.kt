package app.errorstate

import androidx.compose.runtime.mutableStateOf

/** Holds the UI-facing error state. */
class ErrorStateHolder {
    /**
     * Backed by Compose state, so composables that read errorType recompose whenever setError
     * changes it.
     */
    private val state = mutableStateOf(ErrorType.NONE)

    val errorType: ErrorType
        get() = state.value

    fun currentErrorType(): ErrorType = errorType

    fun hasError(): Boolean = errorType != ErrorType.NONE

    fun setError(errorType: ErrorType) {
        state.value = errorType
    }

    fun clearError() {
        setError(ErrorType.NONE)
    }
}
