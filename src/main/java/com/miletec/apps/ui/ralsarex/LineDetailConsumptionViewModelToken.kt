/*
 * Subclass of n_2 that fixes its type argument to LineDetailConsumptionViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewModel

internal class LineDetailConsumptionViewModelToken : n_2<LineDetailConsumptionViewModel>()
