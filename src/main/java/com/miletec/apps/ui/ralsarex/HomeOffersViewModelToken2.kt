/*
 * Fixes HomeOffersViewModel as the type argument of a named TypeReference subclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewModel

public class HomeOffersViewModelToken2 : TypeReference<HomeOffersViewModel>()
