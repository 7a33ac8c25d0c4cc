package com.miletec.apps.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * How the API fakes answer: off the caller's thread, after a short pause like a network round trip, with the value
 * of [block].
 */
object FakeRequests {

    private const val LATENCY_MILLIS = 300L

    suspend fun <T> answer(block: suspend () -> T): T = withContext(Dispatchers.IO) {
        delay(LATENCY_MILLIS)
        block()
    }
}
