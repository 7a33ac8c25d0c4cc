/*
 * Fixes PlansViewModel as the type argument of its n_2 supertype.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.plans.PlansViewModel

class PlansViewModelToken : n_2<PlansViewModel>()
