package com.miletec.apps.ui.ralsarex.ratings

import app.jobs.JobCanceller

interface RatingController : JobCanceller {

    /**
     * Returns the stored rating state, which saveRatings writes back as a whole.
     */
    fun loadPersistedRating(): RatingPersistedData

    /**
     * Determines if the rating prompt should be shown based on the provided data.
     *
     * @param lastUpdated Timestamp of the last update.
     * @param enabled Whether ratings are enabled.
     * @param eventType The type of event triggering the rating check.
     *
     * @return `true` if ratings should be shown, otherwise `false`.
     */
    fun shouldShowRatings(lastUpdated: Long, enabled: Boolean, eventType: RatingsEventType): Boolean

    /**
     * Replaces the stored rating state with the given value.
     */
    fun saveRatings(persistedData: RatingPersistedData)

    override fun cancelJobs()
}
