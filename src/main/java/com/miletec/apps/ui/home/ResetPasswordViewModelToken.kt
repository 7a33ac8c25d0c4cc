package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordViewModel
import bs.TypeReference

/**
 * Type token for [ResetPasswordViewModel].
 * Subclass so superType reports ResetPasswordViewModel despite JVM generic erasure.
 */
internal class ResetPasswordViewModelToken : TypeReference<ResetPasswordViewModel>()
