/*
 * Empty n_2 subclass whose only content is the HomeFullPrepaidPlansViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel

class HomeFullPrepaidPlansViewModelToken2 : n_2<HomeFullPrepaidPlansViewModel>()
