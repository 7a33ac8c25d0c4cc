package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewModel

/**
 * Subclassing captures LorriZoDetailViewModel as type argument, read back through superType.
 */
class LorriZoDetailViewModelType : n_2<LorriZoDetailViewModel>()
