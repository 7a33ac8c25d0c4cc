/*
 * Empty TypeReference subclass whose signature keeps PlansPurchaseConfirmationViewModel readable
 * at runtime despite erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.confirmation.PlansPurchaseConfirmationViewModel
import bs.TypeReference

class AccountPlansPurchaseConfirmationViewModelToken : TypeReference<PlansPurchaseConfirmationViewModel>()
