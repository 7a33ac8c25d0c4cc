package com.miletec.apps.di

import app.dispatch.CloseableScope
import java.io.Closeable

/**
 * Clearing the view model closes the scope, and with it everything registered through track.
 */
abstract class FluxTypedViewModel<T>(params: T) : TypedViewModel<T>(params), Closeable {
    private val scope = CloseableScope()

    public override fun onCleared() {
        super.onCleared()
        close()
    }

    override fun close() = scope.close()

    // Registers the receiver with this view model so it is closed when the view model is cleared.
    fun <C : Closeable> C.track(): C = with(scope) { this@track.register() }
}
