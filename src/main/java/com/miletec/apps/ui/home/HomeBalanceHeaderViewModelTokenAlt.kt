/*
 * A second type token naming HomeBalanceHeaderViewModel, separate from the first token class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.header.balance.HomeBalanceHeaderViewModel
import bs.TypeReference

class HomeBalanceHeaderViewModelTokenAlt : TypeReference<HomeBalanceHeaderViewModel>()
