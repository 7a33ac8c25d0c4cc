/*
 * Runs a countdown on a background coroutine and publishes each step through a MutableStateFlow.
 * start restarts from the full duration and lowers currentTime once per tick until it reaches
 * zero, then restores the idle state. reset cancels all work and also restores the idle state.
 */
package app.services.sublist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CountdownManagerImpl(
    private val durationSeconds: Long,
    private val tickMillis: Long,
) : CountdownManager {

    /**
     * Seeded with the idle state: the full duration, not ticking.
     */
    private val stateFlow = MutableStateFlow(currentState())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null

    override fun observeState(): MutableStateFlow<CountdownState> {
        return stateFlow
    }

    override fun currentState(): CountdownState {
        return CountdownState(
            currentTime = durationSeconds,
            isTicking = false,
        )
    }

    override fun start() {
        // Cancel any earlier loop so a restart does not leave it ticking alongside the new one.
        job?.cancel()
        stateFlow.value = currentState().copy(isTicking = true)

        job = scope.launch {
            // With 60 s and 1000 ms ticks, each pass sleeps one second and subtracts 1000 / 1000 =
            // 1. After 60 passes currentTime is 0 and the loop exits.
            while (isActive && stateFlow.value.let { it.isTicking && it.currentTime > 0L }) {
                val currentState = stateFlow.value
                delay(tickMillis)
                stateFlow.value = currentState.copy(
                    currentTime = currentState.currentTime - (tickMillis / 1000),
                )
            }
            // Only a loop that ran to the end restores the idle state here, not a cancelled one.
            if (isActive) stateFlow.value = currentState()
        }
    }

    fun reset() {
        // Cancels every job in the scope, including a running countdown, before the idle state is
        // written.
        scope.cancel()
        stateFlow.value = currentState()
    }
}
