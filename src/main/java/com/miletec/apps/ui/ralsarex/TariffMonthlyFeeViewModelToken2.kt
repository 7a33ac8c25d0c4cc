/*
 * Empty subclass of n_2 with TariffMonthlyFeeViewModel as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel

class TariffMonthlyFeeViewModelToken2 : n_2<TariffMonthlyFeeViewModel>()
