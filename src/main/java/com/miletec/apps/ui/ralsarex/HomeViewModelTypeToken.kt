/*
 * Subclassing n_2 keeps HomeViewModel as the type argument in this class's signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.HomeViewModel

class HomeViewModelTypeToken : n_2<HomeViewModel>()
