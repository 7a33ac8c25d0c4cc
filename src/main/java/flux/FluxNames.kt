/*
 * Gives other names to app.dispatch's store and flow helpers: store flows, combined source lists,
 * resource checks and state mapping. Every function forwards straight to its app.dispatch
 * counterpart with the same arguments, so hotStart and preSubscribe mean what they mean there.
 */
package flux

import app.dispatch.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter as filterFlowOf
import kotlinx.coroutines.flow.take
import mini.Resource

// The flux helpers of app.dispatch (FluxExtensions.kt) under the package some callers import them from.

typealias StoreSources<T> = app.dispatch.SourceList<T>
fun <S> Store<S>.asFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <T> SourceList<T>.combineStates(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
/**
 * The JvmName keeps this top-level form from clashing on the JVM with the extension combineStates,
 * which compiles to the same static signature; mapStatesOf and stateFlowOf exist for the same
 * reason.
 */
@JvmName("combineStatesOf") fun <T> combineStates(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
fun Iterable<Resource<*>>.isAllSuccess(): Boolean = allSuccess()
fun Iterable<Resource<*>>.isAnyFailure(): Boolean = anyFailure()
fun <T, R> Flow<T>.mapState(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapStates(mapper: suspend (T) -> R): Flow<R> = select(mapper)
@JvmName("mapStatesOf") fun <T, R> mapStates(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)
fun <S> Store<S>.stateFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
@JvmName("stateFlowOf") fun <S> stateFlow(store: Store<S>, hotStart: Boolean = true): Flow<S> = store.flow(hotStart)
fun <T> SourceList<T>.stateFlow(preSubscribe: Boolean = true): Flow<List<T>> = combine(preSubscribe)
fun <S> Store<S>.toFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <T> SourceList<T>.toFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
