/*
 * Joins one middleware to the next handler so that handlers can be nested.
 */
package app.dispatch

class MiddlewareLink(
    private val middleware: Middleware,
    private val next: ActionHandler,
): ActionHandler {
    override suspend fun handle(action: Any) : Any =
        middleware.handle(action, next)
}
