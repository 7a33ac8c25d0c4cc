package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.publicarea.login.LoginViewModel

/**
 * Lives in ralsarex although LoginViewModel comes from the publicarea package.
 */
internal class LoginViewModelToken : n_2<LoginViewModel>()
