/*
 * Captures the home balance header view model type as a reusable TypeReference subclass.
 */
package com.miletec.apps.ui.navigation

import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel

import bs.TypeReference

class HomeBalanceHeaderViewModelTypeReference : TypeReference<HomeBalanceHeaderViewModel>()
