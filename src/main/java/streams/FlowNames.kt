package streams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// kotlinx.coroutines.flow's onEach under this package's name.
fun <T> Flow<T>.onEachValue(action: suspend (T) -> Unit): Flow<T> = onEach(action)
