package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.changepassword.ChangePasswordViewModel
import lq.n_2

/** Type token for [ChangePasswordViewModel]. */
class ChangePasswordViewModelAltToken : n_2<ChangePasswordViewModel>()
