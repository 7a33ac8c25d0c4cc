/*
 * Captures ResetPasswordTokenValidationViewModel as a generic type for container lookup by its
 * full type.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewModel
import types.TypeReference

class ResetPasswordTokenValidationViewModelTypeToken : TypeReference<ResetPasswordTokenValidationViewModel>()
