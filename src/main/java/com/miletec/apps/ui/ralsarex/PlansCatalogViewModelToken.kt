/*
 * Empty subclass of n_2 whose only content is the PlansCatalogViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel

class PlansCatalogViewModelToken : n_2<PlansCatalogViewModel>()
