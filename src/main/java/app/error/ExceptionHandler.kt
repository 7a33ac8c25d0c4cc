/*
 * Contract for error handlers that return true when they consumed the error; by default
 * overrideDefault declines every error.
 */
package app.error

interface ExceptionHandler {
    fun handle(
        e: Throwable?,
        overrideDefault: (Throwable) -> Boolean = { false }
    ): Boolean
}
