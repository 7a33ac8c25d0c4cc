/*
 * Starts the in-app review flow from the activity behind a context and passes each resulting
 * interaction to a lazily obtained rating view model.
 */
package com.miletec.apps.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModelLazy
import com.miletec.apps.ui.ralsarex.RatingViewModel
import com.miletec.apps.ui.ralsarex.ratings.requestInAppReview
import app.util.findActivity

/**
 * Requests an in-app review and passes the user's interaction to the rating view model.
 */
internal class RatingReviewRequest(
    private val context: Context,
    private val ratingViewModel: ViewModelLazy<RatingViewModel>,
) : () -> Unit {
    override fun invoke() {
        // If the context does not resolve to an activity, no review is requested and the view
        // model is never resolved.
        context.findActivity()?.let { activity ->
            activity.requestInAppReview { interaction ->
                ratingViewModel().interactWithRatingPopUp(interaction)
            }
        }
    }

    private fun ratingViewModel() = ratingViewModel.value
}
