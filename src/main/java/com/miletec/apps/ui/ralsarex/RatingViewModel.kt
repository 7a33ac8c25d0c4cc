/*
 * Turns the rating and auth stores' states into RatingViewData on the view LiveData, and sends
 * rating-prompt interactions to the dispatcher as actions. Nothing is observed until setup is
 * called; both the custom dialog and the in-app review sheet report their outcome through the same
 * dispatch path.
 */
package com.miletec.apps.ui.ralsarex

import android.app.Activity
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.ralsarex.ratings.InteractWithRatingDialogAction
import com.miletec.apps.ui.ralsarex.ratings.RatingStore
import com.miletec.apps.ui.ralsarex.ratings.UserInteraction
import com.miletec.apps.ui.ralsarex.ratings.requestInAppReview
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.mapStates
import dispatch.observeStates
import flows.onEachValue

class RatingViewModel(
    private val ratingStore: RatingStore,
    private val authStore: AuthNStore,
    private val dispatcher: Dispatcher,
) : BaseViewModel<RatingViewData>() {

    fun setup() {
        // Rebuild the view data whenever either store emits a new state
        val sources = SourceList<Any>()
        // Each source pairs a store with a getter for its current state.
        sources.sources.add(ratingStore to { ratingStore.state })
        sources.sources.add(authStore to { authStore.state })
        launchOnUi(
            flow = sources
                .observeStates(true)
                .mapStates {
                    // Reads both stores directly, so every emission from either one rebuilds the
                    // view data from the latest values of both.
                    RatingViewData.create(
                        authStore.state.hasRefreshToken,
                        ratingStore.state.showDialog,
                    )
                }
                .onEachValue { viewLiveData.p(it) },
        )
    }

    fun interactWithRatingPopUp(interaction: UserInteraction) {
        dispatcher.dispatchOnUi(InteractWithRatingDialogAction(interaction))
    }

    /**
     * Shows the Play in-app review sheet over [activity]; once its flow ends the interaction is
     * reported to the rating store and [onComplete] runs.
     */
    fun requestInAppReview(activity: Activity, onComplete: () -> Unit) {
        activity.requestInAppReview { interaction ->
            interactWithRatingPopUp(interaction)
            // Runs only after the interaction action has been sent to the dispatcher.
            onComplete()
        }
    }
}
