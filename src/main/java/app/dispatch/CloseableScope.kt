package app.dispatch

import java.io.Closeable

/**
 * Base class that holds a list of closeables that when closed also close them
 */
open class CloseableScope : Closeable {

    private val registry = CloseableRegistry()

    /**
     * Usable only inside the scope, and returns the receiver for chaining.
     */
    fun <T : Closeable> T.register(): T {
        registry.register(this)
        return this
    }

    /** Close every closeable registered into this scope */
    override fun close() {
        registry.close()
    }
}
