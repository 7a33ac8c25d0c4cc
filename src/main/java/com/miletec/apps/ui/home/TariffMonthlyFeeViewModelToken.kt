/*
 * Subclasses n_2 with TariffMonthlyFeeViewModel, the same argument as TariffMonthlyFeeTypeToken.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import lq.n_2

class TariffMonthlyFeeViewModelToken : n_2<TariffMonthlyFeeViewModel>()
