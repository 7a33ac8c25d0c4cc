package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// kotlinx.coroutines.flow's onEach under the alias names the view models use.

fun <T> Flow<T>.onEachValue(action: suspend (T) -> Unit): Flow<T> = onEach(action)
fun <T> Flow<T>.launch(action: suspend (T) -> Unit): Flow<T> = onEach(action)
fun <T> Flow<T>.collectIn(action: suspend (T) -> Unit): Flow<T> = onEach(action)
fun <T> Flow<T>.doOnEach(action: suspend (T) -> Unit): Flow<T> = onEach(action)
fun <T> Flow<T>.onEachItem(action: suspend (T) -> Unit): Flow<T> = onEach(action)
fun <T> Flow<T>.collectChannel(action: suspend (T) -> Unit): Flow<T> = onEach(action)

/** The file facade of the flow operators, as called with the flow first. */
object FlowLauncher {
    fun <T> onEach(flow: Flow<T>, action: suspend (T) -> Unit): Flow<T> = flow.onEach(action)
    fun <T> onEachValue(flow: Flow<T>, action: suspend (T) -> Unit): Flow<T> = flow.onEach(action)
    fun <T> launch(flow: Flow<T>, action: suspend (T) -> Unit): Flow<T> = flow.onEach(action)
    fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit): Flow<T> = flow.onEach(action)
}
