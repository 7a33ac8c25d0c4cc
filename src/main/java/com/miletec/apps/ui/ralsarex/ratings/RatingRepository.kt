/*
 * Contract for loading and saving the single persisted rating record.
 */
package com.miletec.apps.ui.ralsarex.ratings

interface RatingRepository {
    fun loadRatingData(): RatingPersistedData?
    fun saveRatingData(persistedData: RatingPersistedData)
}
