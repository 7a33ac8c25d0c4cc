/*
 * Captures HomeDebtViewModel, the same type argument that HomeDebtViewModelToken captures.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel

class HomeDebtViewModelAltToken : TypeReference<HomeDebtViewModel>()
