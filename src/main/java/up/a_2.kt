/*
 * Starts or resumes coroutines through the intercepted continuation and sends any exception raised
 * while doing so to a completion continuation. b and c both pass failures to a, which resumes
 * completion with the failure and then rethrows it, so the caller still sees the exception.
 */
package up

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import tp.b

internal fun Continuation<*>.a(exception: Throwable) {
    resumeWith(Result.failure(exception))
    throw exception
}

internal fun Continuation<Unit>.b(
    completion: Continuation<*>,
) {
    try {
        intercepted().b(Result.success(Unit))
    } catch (e: Throwable) {
        completion.a(e)
    }
}

internal fun <R, T> (suspend (R) -> T).c(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null,
) {
    try {
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .b(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.a(e)
    }
}
