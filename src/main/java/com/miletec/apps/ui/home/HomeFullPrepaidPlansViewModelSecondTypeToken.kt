/*
 * A second n_2 subclass fixing HomeFullPrepaidPlansViewModel as its generic argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel

import lq.n_2

internal class HomeFullPrepaidPlansViewModelSecondTypeToken : n_2<HomeFullPrepaidPlansViewModel>()
