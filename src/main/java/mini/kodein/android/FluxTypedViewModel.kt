/*
 * Ties Closeable objects to the view model's lifetime: track registers them in a private scope,
 * and onCleared closes that scope through close.
 */
package mini.kodein.android

import app.dispatch.CloseableScope
import java.io.Closeable

public abstract class FluxTypedViewModel<T>(params: T) : TypedViewModel<T>(params), Closeable {
    private val scope = CloseableScope()

    public override fun onCleared() {
        super.onCleared()
        close()
    }

    override fun close() {
        scope.close()
    }

    public fun <T : Closeable> T.track(): T = with(scope) { this@track.register() }
}
