/*
 * Subclass of n_2 whose generic argument is fixed to TariffSummaryViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.TariffSummaryViewModel

import lq.n_2

internal class TariffSummaryViewModelTypeToken : n_2<TariffSummaryViewModel>()
