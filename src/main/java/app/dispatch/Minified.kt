package app.dispatch

import kotlinx.coroutines.flow.Flow
import mini.Resource

// The short names that minified callers use for the store and flow helpers.

fun <T> SourceList<T>.a(): MutableList<Pair<Store<*>, () -> Any?>> = sources

/** True when every resource has finished, with a success or a failure. */
@JvmName("allTerminal") fun b(resources: Iterable<Resource<*>>): Boolean = resources.all { it.isTerminal }
fun Iterable<Resource<*>>.b(): Boolean = b(this)
fun <S> Store<S>.d(): Flow<S> = flow()
fun <T, R> Flow<T>.e(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T> Flow<T>.g(predicate: suspend (T) -> Boolean): Flow<T> = takeUntil(predicate)
