// Stands in for Huawei's hmf tasks (com.huawei.hmf:tasks), which no registry serves: the result of an
// asynchronous call, and a blocking wait for it.
package com.huawei.hmf.tasks

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

class Task<T> internal constructor() {
    private val done = CountDownLatch(1)
    @Volatile private var value: T? = null
    @Volatile var exception: Exception? = null
        private set

    val isComplete: Boolean get() = done.count == 0L
    val isSuccessful: Boolean get() = isComplete && exception == null

    /** The result; throws when the task is not complete yet or failed. */
    val result: T?
        get() {
            check(isComplete) { "Task is not yet complete" }
            exception?.let { throw RuntimeException(it) }
            return value
        }

    internal fun complete(result: T?) { value = result; done.countDown() }

    internal fun fail(error: Exception) { exception = error; done.countDown() }

    internal fun await() {
        done.await()
        exception?.let { throw ExecutionException(it) }
    }

    companion object {
        /** A task that completes with what block returns, or fails with what it throws. */
        internal fun <T> of(block: () -> T?): Task<T> = Task<T>().apply {
            try { complete(block()) } catch (e: Exception) { fail(e) }
        }
    }
}

object Tasks {
    @JvmStatic
    fun <T> await(task: Task<T>): T? {
        task.await()
        return task.result
    }
}
