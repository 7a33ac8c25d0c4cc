package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.catalog.PlansCatalogViewModel
import org.kodein.type.TypeReference

/**
 * Captures PlansCatalogViewModel, the same type as PlansPurchasePlansCatalogViewModelToken.
 */
class PlansCatalogViewModelToken : TypeReference<PlansCatalogViewModel>()
