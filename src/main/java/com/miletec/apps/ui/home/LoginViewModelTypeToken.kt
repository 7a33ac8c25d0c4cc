/*
 * Subclasses n_2 with LoginViewModel fixed as its type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.login.LoginViewModel

import lq.n_2

class LoginViewModelTypeToken : n_2<LoginViewModel>()
