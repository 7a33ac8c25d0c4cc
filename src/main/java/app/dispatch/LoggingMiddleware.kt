package app.dispatch

import android.util.Log

/**
 * Logs each action that passes the dispatcher, then the state changes it caused in [stores],
 * each described by [action2string] from the old and new state.
 */
class LoggingMiddleware(
    private val stores: Collection<Store<*>>,
    private val tag: String = "Flux",
    private val action2string: (oldState: Any?, newState: Any?) -> String = { old, new -> "$old -> $new" },
    private val log: (priority: Int, tag: String, message: String) -> Unit,
) : Middleware {

    override suspend fun handle(action: Any, chain: ActionHandler): Any {
        val before = stores.map { it.state }
        log(Log.DEBUG, tag, "Action: $action")
        val start = System.currentTimeMillis()
        val result = chain.handle(action)
        val took = System.currentTimeMillis() - start
        stores.forEachIndexed { i, store ->
            val after = store.state
            if (after != before[i]) log(Log.DEBUG, tag, "${store.javaClass.simpleName}: ${action2string(before[i], after)}")
        }
        log(Log.DEBUG, tag, "${action.javaClass.simpleName} handled in $took ms")
        return result
    }
}
