/*
 * A (Long) -> Unit callback, fitting TraceTimer's onTraceFinished, that logs the named operation's
 * duration in milliseconds.
 */
package app.core

import app.logging.AppLogger

class OperationTimeLogger(private val operationName: String) : (Long) -> Unit {
    override fun invoke(operationTimeMillis: Long) {
        AppLogger.logger.log("The operation \"$operationName\" took $operationTimeMillis ms")
    }
}
