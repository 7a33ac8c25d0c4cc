package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.catalog.PlansCatalogViewModel
import org.kodein.type.TypeReference

/**
 * Captures PlansCatalogViewModel, exactly like PlansCatalogViewModelToken; the name adds no
 * distinction.
 */
class PlansPurchasePlansCatalogViewModelToken : TypeReference<PlansCatalogViewModel>()
