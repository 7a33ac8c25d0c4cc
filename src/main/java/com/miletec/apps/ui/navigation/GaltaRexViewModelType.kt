package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel

/**
 * Subclassing captures GaltaRexViewModel as type argument, read back through superType.
 */
class GaltaRexViewModelType : n_2<GaltaRexViewModel>()
