/*
 * Empty n_2 subclass fixing ChangePasswordViewModel, the same type as
 * ChangePasswordAltViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel

class ChangePasswordViewModelToken : n_2<ChangePasswordViewModel>()
