package mini.android

import androidx.lifecycle.ViewModel
import app.dispatch.CloseableScope
import java.io.Closeable

/** A ViewModel that closes everything registered through [track] when it is cleared. */
abstract class FluxViewModel : ViewModel(), Closeable {
    private val scope = CloseableScope()

    public override fun onCleared() {
        super.onCleared()
        close()
    }

    override fun close() = scope.close()

    fun <C : Closeable> C.track(): C = with(scope) { this@track.register() }
}
