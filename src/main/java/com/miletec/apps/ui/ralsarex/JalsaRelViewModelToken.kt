package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel

/**
 * JalsaRelViewModel is fixed in the supertype declaration, so it stays readable despite erasure.
 */
class JalsaRelViewModelToken : n_2<JalsaRelViewModel>()
