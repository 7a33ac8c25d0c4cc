/*
 * UI state for the rating dialog, seeded from persisted rating data.
 */
package com.miletec.apps.ui.ralsarex.ratings

data class RatingState(
    val showDialog: Boolean = false,
    val lastUpdated: Long = 0,
    val retries: Int? = null,
    val loginAttempts: Int = 0
)
