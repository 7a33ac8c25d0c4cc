package flowext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// kotlinx.coroutines.flow's onEach, called with the flow first.
fun <T> onEachFlow(flow: Flow<T>, action: suspend (T) -> Unit): Flow<T> = flow.onEach(action)
