/*
 * Separate class from HomeOffersViewModelToken, capturing the same HomeOffersViewModel type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.offers.HomeOffersViewModel
import bs.TypeReference

internal class HomeOffersViewModelToken2 : TypeReference<HomeOffersViewModel>()
