/*
 * Empty n_2 subclass whose only content is the HomeOffersViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewModel

class HomeOffersViewModelToken : n_2<HomeOffersViewModel>()
