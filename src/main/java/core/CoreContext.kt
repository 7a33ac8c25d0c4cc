package core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [block] off the main thread, on the pool for the app's own (non-UI) work. */
suspend fun <T> withCoreContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default, block)
