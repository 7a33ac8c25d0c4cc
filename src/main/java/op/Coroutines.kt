package op

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// kotlinx.coroutines classes and functions under their minified or alias names.

typealias l0_2 = CoroutineScope

/** The file facade of the coroutine builders: `d` is `launch`. */
object h_2 {
    fun d(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

/** The file facade of `delay`. */
object v0_2 {
    suspend fun a(timeMillis: Long) = delay(timeMillis)
}

object CoroutineLauncher {
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

