/*
 * Turns each user-store emission into home-root view data built only from the profile, and posts
 * it to the view once setup starts the collection.
 */
package com.miletec.apps.ui.home.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import homeui.HomeRootViewData
import mini.Resource

class HomeRootViewModel(private val userStore: UserStore) : BaseViewModel<Resource<HomeRootViewData>>() {

  fun setup() {
    launchOnUi(
      userStore.flow()
        .map { HomeRootViewData.from(it.profile) }
        .onEach { viewLiveData.n(it) },
    )
  }
}
