/*
 * Pins the type that HomeDebtViewModelFactory reads through superType.
 */
package com.miletec.apps.ui.navigation

import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel

import bs.TypeReference

class HomeDebtViewModelTypeReference : TypeReference<HomeDebtViewModel>()
