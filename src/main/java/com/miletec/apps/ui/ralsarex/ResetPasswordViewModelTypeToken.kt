/*
 * Subclassing n_2 keeps ResetPasswordViewModel as the type argument in this class's signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordViewModel

class ResetPasswordViewModelTypeToken : n_2<ResetPasswordViewModel>()
