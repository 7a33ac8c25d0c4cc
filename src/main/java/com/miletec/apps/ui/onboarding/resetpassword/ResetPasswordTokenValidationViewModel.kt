/*
 * Asks for the username linked to a reset-password token, then follows the user store, turning
 * each emitted state's username and token into a TokenValidation resource written to the view's
 * live data.
 */
package com.miletec.apps.ui.onboarding.resetpassword

import com.miletec.apps.domain.user.GetUsernameWithTokenAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import dispatching.toFlow
import kotlinx.coroutines.flow.transform
import flows.launch
import mini.Resource
import validation.TokenValidation

class ResetPasswordTokenValidationViewModel(
  private val dispatcher: Dispatcher,
  private val userStore: UserStore
) : BaseViewModel<Resource<TokenValidation>>() {

  fun setup(userIdentificationToken: String) {
    // The lookup is only dispatched here; its outcome reaches the view through the user store flow
    // collected below.
    dispatcher.dispatchOnUi(GetUsernameWithTokenAction(userIdentificationToken))
    launchOnUi(
      userStore.toFlow()
        .transform { state -> emit(TokenValidation.create(state.username(), state.token())) }
        .launch { tokenValidationResult -> viewLiveData.value = tokenValidationResult }
    )
  }
}
