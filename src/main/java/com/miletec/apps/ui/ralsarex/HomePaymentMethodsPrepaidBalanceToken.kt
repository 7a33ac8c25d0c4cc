package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore

// Captures the generic type used to resolve PrepaidBalanceStore from the DI container.
class HomePaymentMethodsPrepaidBalanceToken :
  n_2<PrepaidBalanceStore>()
