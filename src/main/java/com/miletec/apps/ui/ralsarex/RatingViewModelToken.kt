package com.miletec.apps.ui.ralsarex

import bs.n_2

// Captures the generic type of RatingViewModel for its DI binding.
class RatingViewModelToken : n_2<RatingViewModel>()
