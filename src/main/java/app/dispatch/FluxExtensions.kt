package app.dispatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter as filterFlowOf
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map as mapFlowOf
import kotlinx.coroutines.flow.take
import mini.Resource

// The store and flow helpers of the flux library under the names its callers use: a store's
// states as a flow, the values read from several stores as one flow, and the checks over lists of
// resources. Each is a short form of flow(), select(), takeUntil(), SourceList.combine() or the
// resource checks in StoreFlow.kt.

// region A store's states

/** The states of this store, from the current one when [hotStart]. */
fun <S> Store<S>.flow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.asFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.stateFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.toFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.storeFlow(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.states(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.observe(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.observeState(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.observeStates(hotStart: Boolean = true): Flow<S> = flow(hotStart)
fun <S> Store<S>.bridgeToChannel(hotStart: Boolean = true): Flow<S> = flow(hotStart)
@JvmName("stateFlowOf") fun <S> stateFlow(store: Store<S>, hotStart: Boolean = true): Flow<S> = store.flow(hotStart)

// endregion

// region Several stores

/** The flow of the values read from every source, as [SourceList.combine] gives it. */
fun <T> SourceList<T>.combineStates(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.combineSources(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.combinedFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.combineFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.mergedFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.sourceFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.asListFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.toCombineSourcesFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.toFlow(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.changes(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.observeStates(hotStart: Boolean = true): Flow<List<T>> = combine(hotStart)
fun <T> SourceList<T>.selects(eager: Boolean = true): Flow<List<T>> = combine(eager)
fun <T> SourceList<T>.stateFlow(preSubscribe: Boolean = true): Flow<List<T>> = combine(preSubscribe)
@JvmName("combineSourcesOf") fun <T> combineSources(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
@JvmName("combineStatesOf") fun <T> combineStates(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
@JvmName("combineFlowsOf") fun <T> combineFlows(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
@JvmName("combinedFlowOf") fun <T> combinedFlow(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)

/**
 * The stores' values as one flow; when [atomic] a change that reaches several stores at once
 * gives one emission with all of them (equal lists in a row are dropped).
 */
@JvmName("combineStoresOf") fun <T> combineStores(sources: SourceList<T>, atomic: Boolean = true): Flow<List<T>> = sources.combine(true)

/** A source list under the name some callers give it. */
typealias StoreSources<T> = SourceList<T>

/** A source list of values of any type, for callers that give no type. */
fun SourceList(): SourceList<Any?> = SourceList<Any?>()

// endregion

// region Mapping and filtering

fun <T, R> Flow<T>.mapState(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapStates(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapFlow(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapEach(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapDistinct(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapSnapshot(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapChannel(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.mapResources(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R> Flow<T>.selectState(mapper: suspend (T) -> R): Flow<R> = select(mapper)
fun <T, R : Any> Flow<T>.mapNonNull(mapper: suspend (T) -> R?): Flow<R> = selectNotNull(mapper)
fun <T, R> Flow<T>.map(transform: suspend (T) -> R): Flow<R> = mapFlowOf(transform)
@JvmName("mapFlowOf") fun <T, R> mapFlow(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)
@JvmName("mapStatesOf") fun <T, R> mapStates(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)

fun <T> Flow<T>.filter(predicate: suspend (T) -> Boolean): Flow<T> = filterFlowOf(predicate)
fun <T> Flow<T>.filterBy(predicate: suspend (T) -> Boolean): Flow<T> = filterFlowOf(predicate)
fun <T> Flow<T>.filterState(predicate: suspend (T) -> Boolean): Flow<T> = filterFlowOf(predicate)
fun <T> Flow<T>.mapIf(predicate: suspend (T) -> Boolean): Flow<T> = filterFlowOf(predicate)
@JvmName("filterFlowOf") fun <T> filterFlow(flow: Flow<T>, predicate: suspend (T) -> Boolean): Flow<T> = flow.filterFlowOf(predicate)

/** The first value for which [predicate] holds, then the flow completes. */
fun <T> Flow<T>.filterOnce(predicate: suspend (T) -> Boolean): Flow<T> = filterFlowOf(predicate).take(1)

/** Values up to and including the first for which [predicate] holds. */
fun <T> Flow<T>.until(predicate: suspend (T) -> Boolean): Flow<T> = takeUntil(predicate)
fun <T> Flow<T>.untilTerminal(predicate: suspend (T) -> Boolean): Flow<T> = takeUntil(predicate)
fun <T> Flow<T>.conditionalFlow(predicate: suspend (T) -> Boolean): Flow<T> = takeUntil(predicate)

fun <T : Any> Flow<T?>.notNull(): Flow<T> = filterNotNull()

// endregion

// region Lists of resources

fun Iterable<Resource<*>>.isSuccess(): Boolean = allSuccess()
fun Iterable<Resource<*>>.isAllSuccess(): Boolean = allSuccess()
fun Iterable<Resource<*>>.allSuccessful(): Boolean = allSuccess()
fun Iterable<Resource<*>>.isLoading(): Boolean = anyLoading()
fun Iterable<Resource<*>>.isAnyLoading(): Boolean = anyLoading()
fun Iterable<Resource<*>>.anyInProgress(): Boolean = anyLoading()
fun Iterable<Resource<*>>.hasPending(): Boolean = any { !it.isTerminal }
fun Iterable<Resource<*>>.hasError(): Boolean = anyFailure()
fun Iterable<Resource<*>>.hasFailure(): Boolean = anyFailure()
fun Iterable<Resource<*>>.anyError(): Boolean = anyFailure()
fun Iterable<Resource<*>>.isAnyError(): Boolean = anyFailure()
fun Iterable<Resource<*>>.isAnyFailure(): Boolean = anyFailure()
fun Iterable<Resource<*>>.getFirstError(): Throwable? = firstError()
fun Iterable<Resource<*>>.firstException(): Throwable? = firstError()
fun Iterable<Resource<*>>.findError(): Throwable? = firstError()
fun Iterable<Resource<*>>.findException(): Throwable? = firstError()
fun Iterable<Resource<*>>.retrieveAnyError(): Throwable? = firstError()

/** True when every resource has finished, with a success or a failure. */
fun Iterable<Resource<*>>.isAllLoaded(): Boolean = all { it.isTerminal }
fun Iterable<Resource<*>>.allLoaded(): Boolean = isAllLoaded()
fun Iterable<Resource<*>>.allDone(): Boolean = isAllLoaded()
fun Iterable<Resource<*>>.isAllIdle(): Boolean = all { it.isIdle }
fun Iterable<Resource<*>>.anyIdle(): Boolean = any { it.isIdle }
fun Iterable<Resource<*>>.anyNonSuccessful(): Boolean = any { it.isTerminal && !it.isSuccess }

/** The exception of the first resource that finished without success. */
fun Iterable<Resource<*>>.filterNonSuccessful(): Throwable? =
    firstOrNull { it.isTerminal && !it.isSuccess }?.exceptionOrNull()

@JvmName("isSuccessOf") fun isSuccess(resources: Iterable<Resource<*>>): Boolean = resources.allSuccess()
@JvmName("isLoadingOf") fun isLoading(resources: Iterable<Resource<*>>): Boolean = resources.anyLoading()
@JvmName("hasErrorOf") fun hasError(resources: Iterable<Resource<*>>): Boolean = resources.anyFailure()
@JvmName("anyErrorOf") fun anyError(resources: Iterable<Resource<*>>): Boolean = resources.anyFailure()
@JvmName("firstErrorOf") fun firstError(resources: Iterable<Resource<*>>): Throwable? = resources.firstError()
@JvmName("getFirstErrorOf") fun getFirstError(resources: Iterable<Resource<*>>): Throwable? = resources.firstError()
@JvmName("firstExceptionOf") fun firstException(resources: Iterable<Resource<*>>): Throwable? = resources.firstError()

/** The checks over lists of resources, for callers that name them through this object. */
object ResourceListChecks {
    fun allSuccess(resources: Iterable<Resource<*>>): Boolean = resources.allSuccess()
    fun allSuccessful(resources: Iterable<Resource<*>>): Boolean = resources.allSuccess()
    fun isAllSuccess(resources: Iterable<Resource<*>>): Boolean = resources.allSuccess()
    fun anyLoading(resources: Iterable<Resource<*>>): Boolean = resources.anyLoading()
    fun isAnyLoading(resources: Iterable<Resource<*>>): Boolean = resources.anyLoading()
    fun anyFailure(resources: Iterable<Resource<*>>): Boolean = resources.anyFailure()
    fun isAnyFailure(resources: Iterable<Resource<*>>): Boolean = resources.anyFailure()
    fun firstError(resources: Iterable<Resource<*>>): Throwable? = resources.firstError()

    @JvmName("allSuccessOfList") fun Iterable<Resource<*>>.allSuccess(): Boolean = all { it.isSuccess }
    fun Iterable<Resource<*>>.anyInProgress(): Boolean = any { it.isLoading }
    @JvmName("anyFailureOfList") fun Iterable<Resource<*>>.anyFailure(): Boolean = any { it.isFailure }
    fun Iterable<Resource<*>>.retrieveAnyError(): Throwable? = firstOrNull { it.isFailure }?.exceptionOrNull()
}

// endregion

/** The flow helpers, for callers that name them through this object. */
object FlowOperators {
    fun <T> combineSources(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
    fun <T> combineStates(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
    fun <T> merge(sources: SourceList<T>, hotStart: Boolean = true): Flow<List<T>> = sources.combine(hotStart)
    fun <T, R> map(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)
    fun <T, R> mapStates(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)
    fun <T, R> selectLatest(flow: Flow<T>, mapper: suspend (T) -> R): Flow<R> = flow.select(mapper)
    fun <S> stateFlow(store: Store<S>, hotStart: Boolean = true): Flow<S> = store.flow(hotStart)
}
