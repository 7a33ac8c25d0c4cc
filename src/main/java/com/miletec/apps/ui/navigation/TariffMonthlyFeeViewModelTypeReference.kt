package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel

/** Generic token for Kodein. */
class TariffMonthlyFeeViewModelTypeReference : n_2<TariffMonthlyFeeViewModel>()
