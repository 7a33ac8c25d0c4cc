/*
 * Decides whether to show a rating prompt from data kept in RatingRepository. shouldShowRatings
 * combines the caller's trigger flag, a login counter for LOGIN events and an expiry window
 * measured from lastUpdated. Each helper reloads the persisted data on its own.
 */
package com.miletec.apps.ui.home.ratings

import java.util.Date
import jobs.JobControllerBase

class RatingControllerImpl(
    private val ratingRepository: RatingRepository
) : JobControllerBase(), RatingController {

    /**
     * When nothing is stored, it uses a zero count and userHasInteracted true, so the 30-day
     * window applies.
     */
    override fun loadPersistedRating(): RatingPersistedData =
        ratingRepository.loadRatingData() ?: RatingPersistedData(
            0L,
            successfulLogins = 0,
            userHasInteracted = true
        )

    override fun shouldShowRatings(
        lastUpdated: Long,
        triggerRatingCheck: Boolean,
        eventType: RatingsEventType
    ): Boolean {
        val expiredDate = getExpiredDate(lastUpdated)

        // Only LOGIN events advance and save the counter, and they do so even when the other
        // checks fail.
        val hasLoggedInTooOften: Boolean = when (eventType) {
            RatingsEventType.LOGIN -> checkLoginAttempts()
            else -> true
        }

        val ratingHasExpired = expiredDate < Date().time

        return triggerRatingCheck.and(hasLoggedInTooOften).and(ratingHasExpired)
    }

    override fun saveRatings(persistedData: RatingPersistedData) {
        ratingRepository.saveRatingData(persistedData)
    }

    private fun getExpiredDate(lastUpdated: Long): Long {
        val loadedRatingData = loadPersistedRating()

        val userHasInteracted: Boolean =
            loadedRatingData.userHasInteracted

        return lastUpdated + if (userHasInteracted) RATING_INTERACTED_LIFETIME_MILLIS
        else RATING_NOT_INTERACTED_LIFETIME_MILLIS
    }

    private fun checkLoginAttempts(): Boolean {
        val loadedRatingData = loadPersistedRating()
        val loginAttempts = loadedRatingData.successfulLogins + 1
        val triggerRatingCheck = loginAttempts == MIN_LOGIN_ATTEMPTS
        // The count wraps at MIN_LOGIN_ATTEMPTS. A stored 2 becomes 3, returns true and stores 0.
        // A stored 0 becomes 1, returns false and stores 1.
        val persistedAttempts = loginAttempts.mod(MIN_LOGIN_ATTEMPTS)

        saveRatings(
            loadedRatingData.copy(
                successfulLogins = persistedAttempts
            )
        )

        return triggerRatingCheck
    }
}
