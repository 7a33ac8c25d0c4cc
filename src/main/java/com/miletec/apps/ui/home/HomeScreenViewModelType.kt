/*
 * A subclass whose superclass signature carries HomeScreenViewModel as a concrete type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.HomeScreenViewModel
import lq.n_2

class HomeScreenViewModelType : n_2<HomeScreenViewModel>()
