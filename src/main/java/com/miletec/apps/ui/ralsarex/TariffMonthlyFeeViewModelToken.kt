/*
 * Fixes TariffMonthlyFeeViewModel as the type argument of its TypeReference superclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel

class TariffMonthlyFeeViewModelToken : TypeReference<TariffMonthlyFeeViewModel>()
