package app.dispatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import mini.Resource

/** Maps each value and drops the results that repeat the previous one. */
fun <T, R> Flow<T>.select(mapper: suspend (T) -> R): Flow<R> = map(mapper).distinctUntilChanged()

/** [select] that leaves out null results. */
fun <T, R : Any> Flow<T>.selectNotNull(mapper: suspend (T) -> R?): Flow<R> = select(mapper).filterNotNull()

/** Emits values up to and including the first one for which [predicate] holds, then completes. */
fun <T> Flow<T>.takeUntil(predicate: suspend (T) -> Boolean): Flow<T> = transformWhile {
    emit(it)
    !predicate(it)
}

/**
 * The stores a view follows, each with the function that reads its part of the state; [combine]
 * turns them into one flow of the read values, in the order they were added.
 */
class SourceList<T> {
    val sources: MutableList<Pair<Store<*>, () -> Any?>> = mutableListOf()

    fun sources(): MutableList<Pair<Store<*>, () -> Any?>> = sources

    /** [combine] under the parameter name some callers give it. */
    fun combine(resultOnly: Boolean): Flow<List<T>> = combine(hotStart = resultOnly)
}

/**
 * A flow of the values read from every source, emitted again whenever one of their stores changes
 * state (from the current states first when [hotStart]) and the values differ from the last ones.
 */
@Suppress("UNCHECKED_CAST")
fun <T> SourceList<T>.combine(hotStart: Boolean = true): Flow<List<T>> {
    val flows = sources.map { (store, read) -> store.flow(hotStart).map { read() } }
    return kotlinx.coroutines.flow.combine(flows) { it.toList() as List<T> }.distinctUntilChanged()
}

fun Iterable<Resource<*>>.allSuccess(): Boolean = all { it.isSuccess }
fun Iterable<Resource<*>>.anyLoading(): Boolean = any { it.isLoading }
fun Iterable<Resource<*>>.anyFailure(): Boolean = any { it.isFailure }

/** The exception of the first failed resource, if any. */
fun Iterable<Resource<*>>.firstError(): Throwable? = firstOrNull { it.isFailure }?.exceptionOrNull()
