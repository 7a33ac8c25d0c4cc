/*
 * Subclass of n_2 whose generic argument is fixed to LineDetailConsumptionViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.products.consumption.LineDetailConsumptionViewModel

import lq.n_2

internal class LineDetailConsumptionViewModelTypeToken : n_2<LineDetailConsumptionViewModel>()
