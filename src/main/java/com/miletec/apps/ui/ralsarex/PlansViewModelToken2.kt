/*
 * Empty subclass of n_2 whose only content is the PlansViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.plans.PlansViewModel

class PlansViewModelToken2 : n_2<PlansViewModel>()
