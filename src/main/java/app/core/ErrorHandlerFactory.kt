/*
 * Builds a coroutine exception handler: each uncaught exception is mapped through the
 * ExceptionMapper, turned into an action by actionBuilder, and that action is dispatched in the
 * given scope rather than rethrown.
 */
package app.core

import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

fun createErrorHandler(serverErrorManager: ExceptionMapper, scope: CoroutineScope, dispatcher: Dispatcher, actionBuilder: (Throwable) -> Any): CoroutineExceptionHandler {
    class ErrorHandler(
        key: CoroutineExceptionHandler.Key,
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val e = serverErrorManager.map(exception)
            val action = actionBuilder(e)

            dispatcher.dispatchIn(action, scope)
        }
    }

    // Built with CoroutineExceptionHandler.Key so a coroutine context finds it as its exception
    // handler.
    return ErrorHandler(CoroutineExceptionHandler.Key)
}
