/*
 * Memberless token that fixes the n_2 type argument to SelectAccountViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel

public class SelectAccountViewModelToken :
        n_2<SelectAccountViewModel>()
