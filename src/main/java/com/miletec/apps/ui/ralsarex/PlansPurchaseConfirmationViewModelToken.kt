/*
 * Subclass of n_2 that fixes its type argument to PlansPurchaseConfirmationViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel

internal class PlansPurchaseConfirmationViewModelToken : n_2<PlansPurchaseConfirmationViewModel>()
