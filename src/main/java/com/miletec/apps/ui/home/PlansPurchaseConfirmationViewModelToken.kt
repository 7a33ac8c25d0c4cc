/*
 * Type token naming PlansPurchaseConfirmationViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.confirmation.PlansPurchaseConfirmationViewModel
import bs.TypeReference

class PlansPurchaseConfirmationViewModelToken :
    TypeReference<PlansPurchaseConfirmationViewModel>()
