/*
 * Counts attempts made in quick succession and sets a blocked flag once the run reaches
 * maxAttempts; all three fields are Compose state.
 */
package ratelimit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Date

class AttemptLimiter(
    val maxAttempts: Int,
    val intervalMillis: Int = 500
) {
    var attemptCount: Int by mutableStateOf(0)
    var lastAttempt: Date? by mutableStateOf(null)
    var isBlocked: Boolean by mutableStateOf(false)

    fun recordAttempt() {
        val current = Date()

        if (lastAttempt == null) {
            lastAttempt = Date()
        }

        // Attempts within the interval add up; a slower attempt starts the count again
        if (current.time - lastAttempt!!.time <= intervalMillis) {
            attemptCount++
        } else {
            attemptCount = 1
        }

        lastAttempt = current

        // Example: maxAttempts 3, interval 500, calls 100 ms apart give counts 1, 2, 3 and block
        // on the third; this class never clears isBlocked.
        if (!isBlocked && attemptCount >= maxAttempts) {
            isBlocked = true
        }
    }

    companion object
}
