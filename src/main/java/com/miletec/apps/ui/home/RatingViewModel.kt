package com.miletec.apps.ui.home

import auth.AuthState
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.home.ratings.InteractWithRatingDialogAction
import com.miletec.apps.ui.home.ratings.RatingState
import com.miletec.apps.ui.home.ratings.RatingStore
import com.miletec.apps.ui.home.ratings.UserInteraction
import flow.FlowLauncher
import app.dispatch.Dispatcher
import flux.FlowOperators
import app.dispatch.SourceList
import rating.RatingDialogState

class RatingViewModel(
    private val ratingStore: RatingStore,
    private val authStore: AuthNStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<RatingDialogState>() {

    /**
     * Builds the dialog state from both stores and pushes it to the view whenever either store
     * changes.
     */
    fun setup() {
        launchOnUi(
            FlowLauncher.onEach(
                FlowOperators.map(
                    FlowOperators.observe(
                        SourceList<Any>().apply {
                            sources.add(ratingStore to { ratingStore.state as RatingState })
                            sources.add(authStore to { authStore.state as AuthState })
                        }, true
                    )
                ) {
                    // Reads the current state of both stores directly, so each update reflects the
                    // latest auth status and dialog flag together.
                    RatingDialogState.create(
                        (authStore.state as AuthState).authStatus, (ratingStore.state as RatingState).showDialog
                    )
                }
            ) {
                // The value is set from the UI launch, where LiveData allows a direct set.
                viewLiveData.value = it
            }

        )
    }

    /**
     * User choices go to the dispatcher as an action. The view model does not change state itself.
     */
    fun interactWithRatingPopUp(interaction: UserInteraction) {
        dispatchOnUi(dispatcher, InteractWithRatingDialogAction(interaction))
    }
}
