/*
 * Subclasses n_2 with HomeRootViewModel as its type argument, naming that type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.HomeRootViewModel
import lq.n_2

class HomeRootViewModelToken : n_2<HomeRootViewModel>()
