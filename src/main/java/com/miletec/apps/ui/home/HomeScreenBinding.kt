/*
 * Empty subclass that fixes n_2's type argument to HomeScreenViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.HomeScreenViewModel
import lq.n_2

class HomeScreenBinding : n_2<HomeScreenViewModel>()
