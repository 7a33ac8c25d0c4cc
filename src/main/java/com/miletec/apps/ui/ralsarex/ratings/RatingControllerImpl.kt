package com.miletec.apps.ui.ralsarex.ratings

import app.jobs.ScopedJobHolder
import java.util.Date

class RatingControllerImpl(
    private val ratingRepository: RatingRepository
) : ScopedJobHolder(), RatingController {

    /**
     * Counts one more successful login and stores the count modulo 3.
     *
     * @return `true` on every third successful login, otherwise `false`.
     */
    private fun checkLoginAttempts(): Boolean {
        val currentPersistedRating = loadPersistedRating()
        val successfulLogins = currentPersistedRating.successfulLogins.plus(1)
        // The stored count stays in 0..2 because of the mod below, so this is true only on every
        // third login. Example: stored 2 becomes 3, returns true and saves 0.
        val isUserLogin = successfulLogins == 3
        val successfulLoginsUpdated = successfulLogins.mod(3)

        val updatedRating = currentPersistedRating.run {
            copy(
                successfulLogins = successfulLoginsUpdated
            )
        }

        // Saved on every LOGIN check, even when the prompt ends up not shown.
        saveRatings(updatedRating)

        return isUserLogin
    }

    /**
     * Calculates the expiration date based on the last updated timestamp and the user's interaction status.
     *
     * @param lastUpdated Timestamp of the last update.
     *
     * @return Expiration timestamp in milliseconds.
     */
    private fun getExpiredDate(lastUpdated: Long): Long {
        // The lifetime depends on whether the user has already interacted with the prompt.
        val userHasInteracted = this.loadPersistedRating().userHasInteracted
        val ratingLifetime =
            if (userHasInteracted) RATING_INTERACTED_LIFETIME_MILLIS else RATING_NOT_INTERACTED_LIFETIME_MILLIS
        return lastUpdated.plus(ratingLifetime)
    }

    override fun loadPersistedRating(): RatingPersistedData {
        // With nothing stored, lastUpdated is 0, so getExpiredDate yields the lifetime alone.
        return ratingRepository.loadRatingData() ?: RatingPersistedData(
            0L, 0, true
        )
    }

    override fun shouldShowRatings(
        lastUpdated: Long,
        enabled: Boolean,
        eventType: RatingsEventType
    ): Boolean {
        val expiredDate = getExpiredDate(lastUpdated)
        val lastLoginHasExceeded = when (eventType) {
            RatingsEventType.LOGIN -> {
                // Runs before the enabled check, so the login counter advances even when ratings
                // are disabled.
                checkLoginAttempts()
            }

            else -> {
                true
            }
        }

        // The lifetime must have passed strictly before now.
        return (enabled and lastLoginHasExceeded) and (expiredDate < Date().time)
    }

    override fun saveRatings(persistedData: RatingPersistedData) {
        ratingRepository.saveRatingData(persistedData)
    }
}
