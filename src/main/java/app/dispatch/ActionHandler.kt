package app.dispatch

/**
 * Handles an action and returns the result
 */
interface ActionHandler {

    /**
     * Both action and result are typed Any, so callers must cast the result.
     */
    suspend fun handle(action: Any): Any
}
