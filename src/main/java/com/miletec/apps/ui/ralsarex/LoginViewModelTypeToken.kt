/*
 * Captures LoginViewModel as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.publicarea.login.LoginViewModel
import types.TypeReference

class LoginViewModelTypeToken : TypeReference<LoginViewModel>()
