/*
 * Empty TypeReference subclass; its signature keeps HomeLineConsumptionViewModel readable at
 * runtime.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.lines.HomeLineConsumptionViewModel
import bs.TypeReference

class PlansPurchaseHomeLineConsumptionViewModelToken : TypeReference<HomeLineConsumptionViewModel>()
