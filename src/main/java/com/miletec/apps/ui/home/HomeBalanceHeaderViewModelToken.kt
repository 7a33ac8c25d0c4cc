/*
 * Type token naming HomeBalanceHeaderViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.header.balance.HomeBalanceHeaderViewModel
import bs.TypeReference

class HomeBalanceHeaderViewModelToken : TypeReference<HomeBalanceHeaderViewModel>()
