/*
 * Subclass that keeps PlansPurchaseConfirmationViewModel's type available as a runtime type token.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel
import bs.TypeReference

internal class PlansPurchaseConfirmationViewModelTypeToken : TypeReference<PlansPurchaseConfirmationViewModel>()
