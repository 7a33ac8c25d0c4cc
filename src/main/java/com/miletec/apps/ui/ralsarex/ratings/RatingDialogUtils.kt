package com.miletec.apps.ui.ralsarex.ratings

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import logging.AppLogger

/**
 * Requests an in-app review from the Google Play Store.
 *
 * This function initiates the review flow to allow users to provide feedback
 * through an in-app review prompt. The review info is retrieved first and
 * the review dialog is launched once it is available.
 *
 * @receiver The activity from which the review request is being made.
 * @param onReviewRequested A callback function that will be invoked with
 * [UserInteraction.UNKNOWN] after the review flow has completed.
 */
fun Activity.requestInAppReview(onReviewRequested: (UserInteraction) -> Unit) {
    val manager = ReviewManagerFactory.create(this)
    val request = manager.requestReviewFlow()
    // On failure only a log line is written, and the callback is never called.
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // We got the ReviewInfo object
            val reviewInfo = task.result
            // The review flow needs the ReviewInfo from a successful request.
            val flow = manager.launchReviewFlow(this@requestInAppReview, reviewInfo)
            // Reported as UNKNOWN whatever the flow's outcome.
            flow.addOnCompleteListener {
                onReviewRequested(UserInteraction.UNKNOWN)
            }
        } else {
            AppLogger.log("There was a problem requesting in-app review")
        }
    }
}
