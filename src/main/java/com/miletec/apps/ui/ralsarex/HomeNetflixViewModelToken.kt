package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel

// Captures the generic type of HomeNetflixViewModel for its DI binding.
class HomeNetflixViewModelToken : n_2<HomeNetflixViewModel>()
