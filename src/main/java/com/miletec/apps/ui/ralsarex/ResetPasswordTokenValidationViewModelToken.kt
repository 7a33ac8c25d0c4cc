/*
 * Fixes ResetPasswordTokenValidationViewModel as the TypeReference type argument, which the
 * class's generic superclass signature keeps for reflection.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewModel

public class ResetPasswordTokenValidationViewModelToken : TypeReference<ResetPasswordTokenValidationViewModel>()
