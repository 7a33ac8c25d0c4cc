/*
 * Subclass of n_2 that fixes its type argument to PlansCatalogViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel

internal class PlansCatalogViewModelToken2 : n_2<PlansCatalogViewModel>()
