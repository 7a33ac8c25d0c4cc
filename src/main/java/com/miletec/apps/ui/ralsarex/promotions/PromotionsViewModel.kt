/*
 * Feeds the promotions view. After setup, each account update observed through the user store
 * posts a successful PromotionsPage built from the current userId.
 */
package com.miletec.apps.ui.ralsarex.promotions

import app.dispatch.Dispatcher
import app.promotions.PromotionsPage
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import mini.Resource

class PromotionsViewModel(
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<PromotionsPage>>() {
    /**
     * postValue lets the callback post from any thread.
     */
    fun setup() {
        observeAccounts(
            userStore, dispatcher
        ) { userState ->
            viewLiveData.postValue(Resource.success(PromotionsPage(userState.userId!!)))
        }
    }
}
