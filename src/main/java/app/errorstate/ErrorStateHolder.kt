package app.errorstate

import androidx.compose.runtime.mutableStateOf

/** Holds the UI-facing error state. */
class ErrorStateHolder {
    /**
     * Backed by Compose state, so composables that read errorType recompose whenever setErrorType
     * changes it.
     */
    private val state = mutableStateOf(ErrorType.NONE)

    val errorType: ErrorType
        get() = state.value

    fun currentErrorType(): ErrorType = errorType

    fun hasError(): Boolean = errorType != ErrorType.NONE

    fun setErrorType(errorType: ErrorType) {
        state.value = errorType
    }

    fun clearError() {
        setErrorType(ErrorType.NONE)
    }
}
