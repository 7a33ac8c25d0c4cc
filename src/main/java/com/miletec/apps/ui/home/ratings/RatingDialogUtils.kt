/*
 * Runs the Play in-app review flow from an Activity: it requests review info, launches the flow
 * with it, then reports back through the callback.
 */
package com.miletec.apps.ui.home.ratings

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import logging.Logger

fun Activity.requestInAppReview(onReviewRequested: (UserInteraction) -> Unit) {
    val manager = ReviewManagerFactory.create(this)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo = task.result
            manager.launchReviewFlow(this, reviewInfo).apply {
                addOnCompleteListener {
                    // Fires whenever the launch task completes, successful or not, always with
                    // UNKNOWN.
                    onReviewRequested(UserInteraction.UNKNOWN)
                }
            }
        } else {
            // When the request fails, the callback is never invoked.
            Logger.warn("There was a problem requesting in-app review")
        }
    }
}
