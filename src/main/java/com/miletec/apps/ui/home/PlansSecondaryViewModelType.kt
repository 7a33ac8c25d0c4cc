/*
 * Carries PlansViewModel in its superclass signature, as a class separate from PlansViewModelType.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.PlansViewModel
import lq.n_2

class PlansSecondaryViewModelType : n_2<PlansViewModel>()
