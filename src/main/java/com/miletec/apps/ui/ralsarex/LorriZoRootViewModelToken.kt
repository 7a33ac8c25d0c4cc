package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoRootViewModel

// Captures the generic type of LorriZoRootViewModel for its DI binding.
class LorriZoRootViewModelToken : n_2<LorriZoRootViewModel>()
