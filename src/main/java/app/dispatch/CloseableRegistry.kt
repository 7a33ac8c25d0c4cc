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
        var failure: Throwable? = null
        closeables.forEach {
            // A throwing close does not stop the loop; the first failure is rethrown after
            // every entry is closed and the list is cleared.
            try {
                it.close()
            } catch (e: Throwable) {
                val first = failure
                if (first == null) failure = e else first.addSuppressed(e)
            }
        }
        closeables.clear()
        val first = failure
        if (first != null) throw first
    }
}
