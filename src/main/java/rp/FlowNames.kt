package rp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// kotlinx.coroutines.flow's onEach under this package's names.

typealias FlowLauncher = flows.FlowLauncher
fun <T> Flow<T>.C(action: suspend (T) -> Unit): Flow<T> = onEach(action)

/** The file facade FlowKt: `C` is `onEach`. */
object h_2 {
    fun <T> C(flow: Flow<T>, action: suspend (T) -> Unit): Flow<T> = flow.onEach(action)
}
