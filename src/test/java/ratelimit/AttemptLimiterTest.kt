/*
 * Checks that AttemptLimiter blocks once quick attempts reach maxAttempts within intervalMillis,
 * and that an attempt arriving after the interval starts the count again from one.
 */
package ratelimit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the limiter needs no App
class AttemptLimiterTest {

    @Test
    fun quickAttemptsBlockAtTheLimitAndASlowOneStartsTheCountAgain() {
        val limiter = AttemptLimiter(maxAttempts = 3, intervalMillis = 10_000)
        limiter.recordAttempt()
        limiter.recordAttempt()
        assertFalse(limiter.isBlocked)
        limiter.recordAttempt()
        // The third of three attempts within ten seconds reaches the limit.
        assertTrue(limiter.isBlocked)

        // With a zero interval, the 5 ms sleep puts the second attempt past it, so the count
        // restarts at one instead of reaching two.
        val slow = AttemptLimiter(maxAttempts = 2, intervalMillis = 0)
        slow.recordAttempt()
        Thread.sleep(5)
        slow.recordAttempt()
        assertEquals(1, slow.attemptCount)
        assertFalse(slow.isBlocked)
    }
}
