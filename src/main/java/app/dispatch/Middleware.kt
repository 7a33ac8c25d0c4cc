package app.dispatch

/** Sits in the dispatcher's chain: handles an action and decides whether, and how, [chain] runs. */
interface Middleware {
    suspend fun handle(action: Any, chain: ActionHandler): Any
}
