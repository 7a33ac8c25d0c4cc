/*
 * Callers suspend in awaitPermit until they take a permit from the channel, and releasePermit puts
 * a permit back.
 */
package app.core

import kotlinx.coroutines.channels.Channel

// Semaphore-like gate backed by a channel of permits
class PermitGate(
    initial: Int = 0,
    capacity: Int = Channel.UNLIMITED,
) {
    val channel = Channel<Unit>(capacity)

    init {
        repeat(initial) {
            channel.trySend(Unit)
        }
    }

    suspend fun awaitPermit() {
        channel.receive()
    }

    fun releasePermit() {
        // When a bounded buffer is full, trySend drops the permit without an error.
        channel.trySend(Unit)
    }
}
