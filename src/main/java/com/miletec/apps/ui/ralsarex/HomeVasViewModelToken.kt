/*
 * Empty subclass of n_2 whose only content is the HomeVasViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel

class HomeVasViewModelToken : n_2<HomeVasViewModel>()
