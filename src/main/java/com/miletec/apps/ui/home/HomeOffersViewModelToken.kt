/*
 * Subclass so superType reports HomeOffersViewModel despite JVM generic erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.offers.HomeOffersViewModel
import bs.TypeReference

internal class HomeOffersViewModelToken : TypeReference<HomeOffersViewModel>()
