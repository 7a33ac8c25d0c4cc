package app.dispatch

import java.io.Closeable

/**
 * Wraps a list of closeables and calls close on them when itself close is called
 */
class CloseableRegistry : Closeable {

    private val closeables = mutableListOf<Closeable>()

    /** Register a [closeable] into this registry */
    fun <T : Closeable> register(closeable: T): T {
        // Same lock as close.
        synchronized(this) {
            closeables.add(closeable)
        }
        return closeable
    }

    /** Close every closeable registered into this registry */
    override fun close() = synchronized(this) {
        closeables.forEach {
            // A throwing close stops the loop, skipping later entries and leaving the list
            // uncleared.
            it.close()
        }
        closeables.clear()
    }
}
