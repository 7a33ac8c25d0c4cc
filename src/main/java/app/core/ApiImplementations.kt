package app.core

import com.miletec.apps.network.ApiImplementation
import com.miletec.apps.network.FakeRequests

// The helpers the DI modules call to bind a backend API or its fake; all follow ApiImplementation's one setting.

fun <T> realOrFake(real: () -> T, fake: () -> T): T = ApiImplementation.select(real, fake)

fun <T> fakeOrReal(real: () -> T, fake: () -> T): T = ApiImplementation.select(real, fake)

object ApiProviderFallback {
    fun <T> choose(fetchApi: () -> T, fakeApi: () -> T): T = ApiImplementation.select(fetchApi, fakeApi)
}

object ApiSwitch {
    fun <T> select(real: () -> T, fake: () -> T): T = ApiImplementation.select(real, fake)
}

/** Answers a fake API call (see FakeRequests). */
suspend fun <T> fakeCall(block: suspend () -> T): T = FakeRequests.answer(block)

/** Answers a fake API call (see FakeRequests). */
suspend fun <T> runOn(block: suspend () -> T): T = FakeRequests.answer(block)
