/*
 * Subclasses n_2 with SelectAccountViewModel as its type argument, naming that type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.selectaccount.SelectAccountViewModel
import lq.n_2

class SelectAccountViewModelToken : n_2<SelectAccountViewModel>()
