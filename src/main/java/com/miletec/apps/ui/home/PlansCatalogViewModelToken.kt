/*
 * Empty TypeReference subclass; its signature keeps PlansCatalogViewModel readable at runtime.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.catalog.PlansCatalogViewModel
import bs.TypeReference

class PlansCatalogViewModelToken : TypeReference<PlansCatalogViewModel>()
