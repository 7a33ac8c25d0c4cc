/*
 * Immutable countdown snapshot holding the seconds remaining and whether the tick loop runs.
 */
package app.services.sublist

data class CountdownState(
    val currentTime: Long,
    val isTicking: Boolean,
)
