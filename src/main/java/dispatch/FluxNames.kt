package dispatch

import app.dispatch.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter as filterFlowOf
import kotlinx.coroutines.flow.take
import mini.Resource

// The flux helpers of app.dispatch (FluxExtensions.kt) under the package some callers import them from.

fun Iterable<Resource<*>>.allDone(): Boolean = isAllLoaded()
fun Iterable<Resource<*>>.allLoaded(): Boolean = isAllLoaded()
fun Iterable<Resource<*>>.allSuccessful(): Boolean = allSuccess()
fun Iterable<Resource<*>>.anyError(): Boolean = anyFailure()
@JvmName("anyErrorOf") fun anyError(resources: Iterable<Resource<*>>): Boolean = resources.anyFailure()
fun Iterable<Resource<*>>.anyIdle(): Boolean = any { it.isIdle }
fun <S> Store<S>.asFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <T> SourceList<T>.asListFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <S> Store<S>.bridgeToChannel(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <T> SourceList<T>.changes(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.combineFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.combineSources(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
@JvmName("combineSourcesOf") fun <T> combineSources(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
fun <T> SourceList<T>.combineStates(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
@JvmName("combineStatesOf") fun <T> combineStates(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
@JvmName("combineStoresOf") fun <T> combineStores(sources: SourceList<T>, atomic: Boolean = true): Flow<List<T>> = sources.combine(true)
fun <T> SourceList<T>.combinedFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
@JvmName("combinedFlowOf") fun <T> combinedFlow(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
fun <T> Flow<T>.conditionalFlow(predicate: suspend (T) -> Boolean): Flow<T> = takeUntil(predicate)
fun <T> Flow<T>.filterOnce(predicate: suspend (T) -> Boolean): Flow<T> = filterFlowOf(predicate).take(1)
fun <T> Flow<T>.filterState(predicate: suspend (T) -> Boolean): Flow<T> = filterFlowOf(predicate)
fun Iterable<Resource<*>>.findError(): Throwable? = firstError()
fun Iterable<Resource<*>>.findException(): Throwable? = firstError()
fun Iterable<Resource<*>>.firstException(): Throwable? = firstError()
@JvmName("firstExceptionOf") fun firstException(resources: Iterable<Resource<*>>): Throwable? = resources.firstError()
fun Iterable<Resource<*>>.getFirstError(): Throwable? = firstError()
@JvmName("getFirstErrorOf") fun getFirstError(resources: Iterable<Resource<*>>): Throwable? = resources.firstError()
fun Iterable<Resource<*>>.hasError(): Boolean = anyFailure()
@JvmName("hasErrorOf") fun hasError(resources: Iterable<Resource<*>>): Boolean = resources.anyFailure()
fun Iterable<Resource<*>>.isAllIdle(): Boolean = all { it.isIdle }
fun Iterable<Resource<*>>.isAllLoaded(): Boolean = all { it.isTerminal }
fun Iterable<Resource<*>>.isAllSuccess(): Boolean = allSuccess()
fun Iterable<Resource<*>>.isAnyError(): Boolean = anyFailure()
fun Iterable<Resource<*>>.isLoading(): Boolean = anyLoading()
@JvmName("isLoadingOf") fun isLoading(resources: Iterable<Resource<*>>): Boolean = resources.anyLoading()
fun Iterable<Resource<*>>.isSuccess(): Boolean = allSuccess()
@JvmName("isSuccessOf") fun isSuccess(resources: Iterable<Resource<*>>): Boolean = resources.allSuccess()
fun <T, R> Flow<T>.mapChannel(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapFlow(mapper: suspend (T) -> R): Flow<R> = select(mapper)
@JvmName("mapFlowOf") fun <T, R> mapFlow(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)
fun <T, R : Any> Flow<T>.mapNonNull(mapper: suspend (T) -> R?): Flow<R> = selectNotNull(mapper)
fun <T, R> Flow<T>.mapResources(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapSnapshot(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapState(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapStates(mapper: suspend (T) -> R): Flow<R> = select(mapper)
@JvmName("mapStatesOf") fun <T, R> mapStates(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)
fun <S> Store<S>.observeState(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.observeStates(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <T> SourceList<T>.observeStates(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T, R> Flow<T>.selectState(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T> SourceList<T>.selects(eager: Boolean = true): Flow<List<T>> = combine(eager)
fun <S> Store<S>.stateFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
@JvmName("stateFlowOf") fun <S> stateFlow(store: Store<S>, hotStart: Boolean = true): Flow<S> = store.flow(hotStart)
fun <T> SourceList<T>.stateFlow(preSubscribe: Boolean = true): Flow<List<T>> = combine(preSubscribe)
fun <S> Store<S>.states(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.toFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <T> SourceList<T>.toFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> Flow<T>.until(predicate: suspend (T) -> Boolean): Flow<T> = takeUntil(predicate)
fun <T> Flow<T>.untilTerminal(predicate: suspend (T) -> Boolean): Flow<T> = takeUntil(predicate)
