/*
 * Subclassing n_2 keeps SelectAccountViewModel as the type argument in this class's signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel

class SelectAccountViewModelTypeToken : n_2<SelectAccountViewModel>()
