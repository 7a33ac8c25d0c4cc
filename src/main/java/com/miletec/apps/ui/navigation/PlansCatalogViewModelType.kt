/*
 * Pins PlansCatalogViewModel as the type argument of a TypeReference subclass.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel

class PlansCatalogViewModelType : TypeReference<PlansCatalogViewModel>()
