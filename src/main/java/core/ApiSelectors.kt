package core

import com.miletec.apps.network.ApiImplementation
import com.miletec.apps.network.FakeRequests

// The helpers the DI modules call to bind a backend API or its fake; all follow ApiImplementation's one setting.

object FakeSwitch {
    fun <T> select(real: () -> T, fake: () -> T): T = ApiImplementation.select(real, fake)
}

/** Answers a fake API call (see FakeRequests). */
suspend fun <T> call(block: suspend () -> T): T = FakeRequests.answer(block)

/** Answers a fake API call (see FakeRequests). */
suspend fun <T> fakeRequest(block: suspend () -> T): T = FakeRequests.answer(block)

/** Runs the fake API calls (see FakeRequests). */
object RequestRunner {
    suspend fun <T> execute(block: suspend () -> T): T = FakeRequests.answer(block)
}

/** Runs the fake API calls (see FakeRequests). */
object AppCoroutines {
    suspend fun <T> call(block: suspend () -> T): T = FakeRequests.answer(block)
}
