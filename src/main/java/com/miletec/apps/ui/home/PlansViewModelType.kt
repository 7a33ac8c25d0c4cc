/*
 * An empty subclass that fixes PlansViewModel as its superclass type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.plans.PlansViewModel
import lq.n_2

class PlansViewModelType : n_2<PlansViewModel>()
