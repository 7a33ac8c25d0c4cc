/*
 * Subclass of n_2 whose generic argument is fixed to ForgotPasswordViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.forgotpassword.ForgotPasswordViewModel

import lq.n_2

internal class ForgotPasswordViewModelTypeToken : n_2<ForgotPasswordViewModel>()
