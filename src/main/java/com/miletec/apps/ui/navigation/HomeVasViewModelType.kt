/*
 * Its superType is read by the matching factory to build the DI lookup key.
 */
package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel

class HomeVasViewModelType: n_2<HomeVasViewModel>()
