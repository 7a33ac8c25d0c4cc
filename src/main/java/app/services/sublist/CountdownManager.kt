/*
 * Countdown contract offering a state Flow, a state snapshot and a start trigger.
 */
package app.services.sublist

import kotlinx.coroutines.flow.Flow

interface CountdownManager {
    fun observeState(): Flow<CountdownState>
    fun currentState(): CountdownState
    fun start()
}
