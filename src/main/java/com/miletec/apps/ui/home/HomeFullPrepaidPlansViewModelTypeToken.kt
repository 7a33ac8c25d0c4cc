/*
 * Subclass of n_2 whose generic argument is fixed to HomeFullPrepaidPlansViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel

import lq.n_2

internal class HomeFullPrepaidPlansViewModelTypeToken : n_2<HomeFullPrepaidPlansViewModel>()
