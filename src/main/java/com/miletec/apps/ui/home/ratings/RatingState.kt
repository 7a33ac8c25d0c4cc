/*
 * Immutable state for the rating flow, replaced through copy.
 */
package com.miletec.apps.ui.home.ratings

data class RatingState(
    val showDialog: Boolean = false,
    val lastUpdated: Long = 0,
    val retries: Int? = null,
    val loginAttempts: Int = 0
)
