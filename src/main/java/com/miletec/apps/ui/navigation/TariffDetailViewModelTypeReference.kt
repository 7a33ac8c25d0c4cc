package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel

/** Generic token for Kodein. */
class TariffDetailViewModelTypeReference : n_2<TariffDetailViewModel>()
