/*
 * Publishes one product's notification settings to the view. It reads them from each state of the
 * notifications store's flow and wraps them as view data.
 */
package com.miletec.apps.ui.ralsarex.usernotifications

import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.select
import mini.Resource
import kotlinx.coroutines.flow.onEach

class RenmeLorViewModel(
    private val userNotificationsStore: UserNotificationsStore
) : BaseViewModel<Resource<RenmeLorViewData>>() {

    /**
     * Nothing is published until setup runs. A productId missing from the preference map gives
     * view data with a null config.
     */
    fun setup(productId: String) {
        launchOnUi(
            userNotificationsStore.flow().select { state ->
                RenmeLorViewData.wrap(state.userNotificationsPreferenceMap[productId])
            }.onEach { viewLiveData.p(it) }
        )
    }
}
