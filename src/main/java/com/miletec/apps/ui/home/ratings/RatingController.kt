/*
 * Declares how rating data is loaded and saved, how the app decides whether to show a rating
 * prompt, and how jobs are cancelled.
 */
package com.miletec.apps.ui.home.ratings

import jobs.JobController

interface RatingController : JobController {
    override fun cancelJobs()

    fun loadPersistedRating(): RatingPersistedData

    fun saveRatings(persistedData: RatingPersistedData)

    fun shouldShowRatings(
        lastUpdated: Long,
        triggerRatingCheck: Boolean,
        eventType: RatingsEventType
    ): Boolean
}
