package com.miletec.apps.ui.home.ratings

import com.squareup.moshi.JsonClass

/**
 * we are just going to persist the following items in our prefs
 * the last time we updated our ratings
 * the number of successful logins
 * whether the user has interacted with the rating dialog
 * this is what is saved in our prefs
 */
@JsonClass(generateAdapter = true)
data class RatingPersistedData(
        val lastUpdated: Long,
        val successfulLogins: Int,
        val userHasInteracted: Boolean
)
