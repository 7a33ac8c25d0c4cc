package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import app.dispatch.select as selectOf
import app.dispatch.takeUntil as takeUntilOf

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

/** The store and flow helpers of app.dispatch under this package. */
fun <S> app.dispatch.Store<S>.flow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <T, R> Flow<T>.select(mapper: suspend (T) -> R): Flow<R> = this.selectOf(mapper)
fun <T> Flow<T>.takeUntil(predicate: suspend (T) -> Boolean): Flow<T> = this.takeUntilOf(predicate)
