/*
 * Keeps HomeLinesViewModel in the generic superclass signature after erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.lines.HomeLinesViewModel
import lq.n_2

class HomeLinesViewModelType : n_2<HomeLinesViewModel>()
