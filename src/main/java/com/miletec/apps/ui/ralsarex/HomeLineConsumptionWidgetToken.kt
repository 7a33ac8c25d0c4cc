/*
 * Has the same type argument as HomeLineConsumptionViewModelToken but is a distinct class.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewModel

class HomeLineConsumptionWidgetToken : n_2<HomeLineConsumptionViewModel>()
