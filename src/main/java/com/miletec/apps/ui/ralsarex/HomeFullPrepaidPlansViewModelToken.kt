/*
 * Empty subclass of n_2 with HomeFullPrepaidPlansViewModel as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel

class HomeFullPrepaidPlansViewModelToken : n_2<HomeFullPrepaidPlansViewModel>()
