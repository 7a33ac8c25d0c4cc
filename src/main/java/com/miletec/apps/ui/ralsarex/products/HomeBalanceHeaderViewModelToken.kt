/*
 * Declares a concrete TypeReference subclass fixed to HomeBalanceHeaderViewModel, with no members
 * of its own.
 */
package com.miletec.apps.ui.ralsarex.products

import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel

import bs.TypeReference

class HomeBalanceHeaderViewModelToken :
    TypeReference<HomeBalanceHeaderViewModel>()
