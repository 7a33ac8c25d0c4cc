/*
 * Gives HomeLinesViewModel a reflectable superclass type argument under a class name separate from
 * HomeLinesViewModelType.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.lines.HomeLinesViewModel
import lq.n_2

class HomeLinesSecondaryViewModelType : n_2<HomeLinesViewModel>()
