package com.miletec.apps.ui.ralsarex.home.lines

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import mini.Resource

class HomeLinesViewModel(
    val dispatcher: Dispatcher,
    val userStore: UserStore
) : BaseViewModel<Resource<HomeLinesViewData>>() {

    /**
     * One-time snapshot of the user store; later account or line changes show only if setup runs
     * again.
     */
    fun setup() {
        viewLiveData.p(
            HomeLinesViewData.createViewData(
                userStore.state.account,
                // The store keeps no selected line, so none is marked selected.
                null
            )
        )
    }

}
