package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.confirmation.PlansPurchaseConfirmationViewModel
import org.kodein.type.TypeReference

/**
 * Captures PlansPurchaseConfirmationViewModel as a generic type readable through superType despite
 * erasure.
 */
class PlansPurchaseConfirmationViewModelToken :
    TypeReference<PlansPurchaseConfirmationViewModel>()
