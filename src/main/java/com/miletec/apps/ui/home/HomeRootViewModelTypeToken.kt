/*
 * Subclasses n_2 with HomeRootViewModel fixed as its type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.HomeRootViewModel

import lq.n_2

class HomeRootViewModelTypeToken : n_2<HomeRootViewModel>()
