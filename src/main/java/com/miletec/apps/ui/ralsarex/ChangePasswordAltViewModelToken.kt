/*
 * Empty n_2 subclass whose only content is the ChangePasswordViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel

class ChangePasswordAltViewModelToken : n_2<ChangePasswordViewModel>()
