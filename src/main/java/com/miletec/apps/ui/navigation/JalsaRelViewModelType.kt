package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel

/**
 * This fixes JalsaRelViewModel as the generic argument of the base type.
 */
class JalsaRelViewModelType : n_2<JalsaRelViewModel>()
