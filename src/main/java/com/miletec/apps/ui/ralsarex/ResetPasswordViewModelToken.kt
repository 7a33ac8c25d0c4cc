/*
 * Fixes ResetPasswordViewModel as the type argument of its TypeReference superclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordViewModel

class ResetPasswordViewModelToken : TypeReference<ResetPasswordViewModel>()
