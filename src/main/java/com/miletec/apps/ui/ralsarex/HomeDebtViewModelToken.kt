/*
 * TypeReference subclass whose generic superclass argument is HomeDebtViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel

class HomeDebtViewModelToken : TypeReference<HomeDebtViewModel>()
