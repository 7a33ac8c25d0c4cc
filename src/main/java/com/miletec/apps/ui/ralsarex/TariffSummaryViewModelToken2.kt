/*
 * Empty subclass of n_2 whose only content is the TariffSummaryViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.TariffSummaryViewModel

class TariffSummaryViewModelToken2 : n_2<TariffSummaryViewModel>()
