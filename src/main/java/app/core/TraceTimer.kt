/*
 * Times one wall-clock interval at a time, using -1 as "not running": start records the time only
 * when idle, and stop reports the elapsed milliseconds to the callback, then resets.
 */
package app.core

class TraceTimer(private val onTraceFinished: (operationTimeMillis: Long) -> Unit) {
    private var startTimeMillis = -1L

    fun start() {
        if (startTimeMillis == -1L) {
            startTimeMillis = System.currentTimeMillis()
        }
    }

    fun stop() {
        if (startTimeMillis != -1L) {
            onTraceFinished.invoke(System.currentTimeMillis() - startTimeMillis)
            startTimeMillis = -1L
        }
    }
}
