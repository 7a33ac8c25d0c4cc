/*
 * Subclass of n_2 that fixes its type argument to TariffDetailViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel

internal class TariffDetailViewModelToken : n_2<TariffDetailViewModel>()
