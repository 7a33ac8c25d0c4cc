/*
 * Separate class from ResetPasswordTokenValidationViewModelToken, capturing the same
 * ResetPasswordTokenValidationViewModel type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordTokenValidationViewModel
import bs.TypeReference

internal class ResetPasswordTokenValidationViewModelToken2 :
    TypeReference<ResetPasswordTokenValidationViewModel>()
