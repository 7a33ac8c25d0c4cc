/*
 * Starts a suspend block with a receiver right away in the calling thread. a delivers the outcome
 * to the given continuation itself. b and c instead return COROUTINE_SUSPENDED or the final value
 * for the caller to pass on, and differ only in how a failed final state is handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package up

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException

import op.b
import op.b0_2
import op.h

import tp.a
import tp.c
import tp.c0_2

internal fun <R, T> (suspend R.() -> T).a(
    receiver: R,
    completion: Continuation<T>,
) {
    val probe = probeCoroutineCreated(completion)
    // The value returned by c(ctx, null) is passed back to a in finally, whether the block
    // returns, suspends or throws.
    val result = try {
        val ctx = completion.context
        val oldValue = c(ctx, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, probe)
        } finally {
            a(ctx, oldValue)
        }
    } catch (t: Throwable) {
        probe.resumeWithException(t)
        return
    }
    @Suppress("UNCHECKED_CAST")
    if (result !== COROUTINE_SUSPENDED) probe.resume(result as T)
}

internal fun <T, R> c0_2<in T>.b(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        b0_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = l0(result)
    // The coroutine still waits for its children to complete
    if (state === b) return COROUTINE_SUSPENDED
    // The exception held in the final state is rethrown to the caller.
    if (state is b0_2) throw state.a
    return h(state)
}

internal fun <T, R> c0_2<in T>.c(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        b0_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = l0(result)
    if (state === b) return COROUTINE_SUSPENDED
    if (state is b0_2) {
        val exception = state.a
        // Only a timeout raised by this very coroutine is ignored
        if (exception !is TimeoutCancellationException || exception.e !== this) throw exception
        // For that timeout the block's own outcome wins: its wrapped exception is thrown, or else
        // its value is returned.
        if (result is b0_2) throw result.a
        return result
    }
    return h(state)
}
