/*
 * Empty n_2 subclass whose only content is the ForgotPasswordViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.publicarea.forgotpassword.ForgotPasswordViewModel

class ForgotPasswordViewModelToken : n_2<ForgotPasswordViewModel>()
