package com.zalrobex.utils.async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private val executor: ExecutorService = Executors.newCachedThreadPool()

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Receiver of a [doAsync] task; [uiThread] hands work back to the main thread.
 */
class AsyncContext<T>(val receiver: T)

/**
 * Runs [task] on a background thread. An exception in the task is reported to [exceptionHandler]
 * (when given) and does not reach the caller.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AsyncContext<T>.() -> Unit
) {
    val context = AsyncContext(this)
    executor.execute {
        try {
            context.task()
        } catch (e: Throwable) {
            exceptionHandler?.invoke(e)
        }
    }
}

/**
 * Runs [block] on the main thread, right away when already there.
 */
fun <T> AsyncContext<T>.uiThread(block: (T) -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block(receiver) else mainHandler.post { block(receiver) }
}
