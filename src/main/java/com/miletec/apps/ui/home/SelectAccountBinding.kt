/*
 * Empty subclass that fixes n_2's type argument to SelectAccountViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.selectaccount.SelectAccountViewModel
import lq.n_2

class SelectAccountBinding : n_2<SelectAccountViewModel>()
