package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel

// Captures the generic type of UserDetailsViewModel for its DI binding.
class UserDetailsViewModelToken : n_2<UserDetailsViewModel>()
