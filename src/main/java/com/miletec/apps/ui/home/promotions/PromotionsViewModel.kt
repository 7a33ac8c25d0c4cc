/*
 * Publishes a promotion item for the current user by building a PromotionItem from the user id
 * inside the block passed to observe.
 */
package com.miletec.apps.ui.home.promotions

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import mini.Resource
import observers.observe
import promos.PromotionItem

class PromotionsViewModel(
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<PromotionItem>>() {

    /**
     * Nothing reaches viewLiveData until this has been called.
     */
    fun setup() {
        observe(userStore, dispatcher) { userState ->
            viewLiveData.n(Resource.g(PromotionItem(userState.userId!!)))
        }
    }
}
