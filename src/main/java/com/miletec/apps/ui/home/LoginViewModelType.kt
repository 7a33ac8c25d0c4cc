/*
 * A concrete subclass that keeps LoginViewModel as the superclass type argument past erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.login.LoginViewModel
import lq.n_2

class LoginViewModelType : n_2<LoginViewModel>()
