/*
 * Moshi generates a JSON adapter for this persisted rating state.
 */
package com.miletec.apps.ui.ralsarex.ratings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingPersistedData(
    val lastUpdated: Long,
    val successfulLogins: Int,
    val userHasInteracted: Boolean
)
