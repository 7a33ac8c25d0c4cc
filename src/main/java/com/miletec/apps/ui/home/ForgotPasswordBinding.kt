/*
 * Empty subclass that fixes n_2's type argument to the onboarding ForgotPasswordViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.forgotpassword.ForgotPasswordViewModel
import lq.n_2

class ForgotPasswordBinding : n_2<ForgotPasswordViewModel>()
