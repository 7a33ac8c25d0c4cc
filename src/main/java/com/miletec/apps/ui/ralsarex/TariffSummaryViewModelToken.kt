/*
 * Fixes TariffSummaryViewModel as the type argument in its supertype.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.TariffSummaryViewModel

class TariffSummaryViewModelToken : n_2<TariffSummaryViewModel>()
