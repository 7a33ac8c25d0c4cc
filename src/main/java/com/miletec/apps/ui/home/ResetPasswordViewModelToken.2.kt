package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordViewModel
import lq.n_2

/** Type token for [ResetPasswordViewModel]. */
class ResetPasswordViewModelToken : n_2<ResetPasswordViewModel>()
