package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel

/** Generic token for Kodein. */
class PelriNixViewModelTypeReference : n_2<PelriNixViewModel>()
