/*
 * Subclass so superType reports ResetPasswordTokenValidationViewModel despite JVM generic erasure
 * of type arguments.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordTokenValidationViewModel
import bs.TypeReference

internal class ResetPasswordTokenValidationViewModelToken :
    TypeReference<ResetPasswordTokenValidationViewModel>()
